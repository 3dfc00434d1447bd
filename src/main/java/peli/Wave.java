/*
 * Describes a formation of enemy types with offsets between members, a range of levels and a count
 * that grows with level, and builds its enemies as copies from the world Model. getEnemies returns
 * exactly the number asked for, while populateEnemies refills the internal list for one level.
 * Only the second constructor sets the formation arrays that both methods read.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

public class Wave {																

	protected ArrayList<Enemy> enemies;													
	protected ArrayList<Enemy> enemyReps;												
	protected ArrayList<String> enemyNames;												
	protected int level;
	protected Model world;
	protected int type;
	int xborder, yborder;
	protected Random r;
	protected int timeBetween;

	protected int[] enemys;
	protected int[] xDif;
	protected int[] yDif;
	protected int minLevel;
	protected int maxLevel;
	protected int initialAmount;
	protected float increaseAmount;
	protected int skipLevelsDivisable;

	Wave(Model w, int type) {
		r = new Random();
		world = w;
		this.type = type;
		enemies = new ArrayList<Enemy>();									
		xborder = world.getXsize();
		yborder = world.getYsize();
		this.level = 1;

	}

	Wave(int[] enemys,
			int[] xDifferences,
			int[] yDifferences,
			int minlevel,
			int maxlevel,
			int initialAmount,
			float increaseAmount,
			int skipLevelsDivisable, 
			Model w
			) {
		this.enemies=new ArrayList<Enemy>();
		this.enemys = enemys;
		this.xDif = xDifferences;
		this.yDif = yDifferences;
		this.minLevel=minlevel;
		this.maxLevel=maxlevel;
		this.initialAmount=initialAmount;
		this.increaseAmount=increaseAmount;
		this.skipLevelsDivisable=skipLevelsDivisable;
		world=w;
		xborder=world.getXsize();
		yborder=world.getYsize();
		r=new Random();
		
	}
		/**
		 * For example, initial 3, increase 0.5 and level 5 give 3+(int)2.5 = 5.
		 */
		public int getEnemyAmount(int level){
			return initialAmount+(int)(increaseAmount*level);
			
		}
		/**
		 * Repeats the formation until t enemies exist, starting each one 200 above the top edge at
		 * a random x from 20 to xborder-21. The spawn delay palautus.size()*time staggers the
		 * enemies in creation order.
		 */
		public ArrayList<Enemy> getEnemies(int t,int time){
			ArrayList<Enemy>palautus=new ArrayList<Enemy>();
			if (t>0){
				while(palautus.size()<t){
					int before=palautus.size();
					int xpaikka=r.nextInt(xborder-40)+20;
					int ypaikka=-200;
					// Members of one formation are placed relative to each other: member f is
					// offset by xDif[f-1]/yDif[f-1] from the previous member. Unavailable enemy
					// types are skipped but do not break the chain. If no type is available, the
					// wave gives no enemies.
					for (int f=0;f<enemys.length;f++){
						if(world.isEnemyAvailable(enemys[f])){
							if(f>0){
								xpaikka+=xDif[f-1];
								ypaikka+=yDif[f-1];
							}
							palautus.add(world.getCopyOfEnemy(enemys[f], xpaikka, ypaikka,palautus.size()*time));
							if(palautus.size()==t)break;
						}
					}
					// If a whole pass adds nothing, the loop stops here instead of running
					// forever.
					if(palautus.size()==before)break;
				}
				return palautus;
			}

			else return palautus;
 
		}
	/**
	 * Waves spawn only from minLevel and below maxLevel, and a maxLevel of 0 means no upper limit.
	 * enemyAmount is a float, so 2.5 runs j=0, 1 and 2, three formations. All members of one
	 * formation share the delay 500*j+timeDifference.
	 */
	public void populateEnemies(int level,int timeDifference) {

		this.level = level;
		enemies.clear();
		int timer=0;
		float enemyAmount=initialAmount+(increaseAmount*level);
		float timeFactorial=(enemyAmount*enemys.length)+1;
		if (level>=minLevel&&(level<maxLevel||maxLevel==0)){
			for (int j=0;j<enemyAmount;j++){
			// With xborder 800 the start x ranges from 10 to 721 in steps of 9.
			int xpaikka=(r.nextInt(xborder/10)*9)+10;
			int ypaikka=-200;
				for (int f=0;f<enemys.length;f++){
					if (world.isEnemyAvailable(enemys[f])){
					if(f>0){
					xpaikka+=xDif[f-1];
					ypaikka+=yDif[f-1];
					}
					
					timer=500*j+timeDifference;
						
						enemies.add(world.getCopyOfEnemy(enemys[f], xpaikka, ypaikka, timer));				//tavaraa randomiti
						
					}
				}

			}

		}
	}
}
