/*
 * Groups waves of enemies and builds enemy lists from them. The Model-based constructor makes one
 * wave per enemy type. getEnemies asks every wave for its enemies in order, passing a growing
 * offset, while getEnemiesAmount splits a total count into random portions drawn from random
 * waves.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

public class Level {

	protected ArrayList<Wave> waves = new ArrayList<Wave>();
	
	
	
	
	
	Level(){
		
	}
	
	Level (ArrayList<Wave> ww){
		this.waves = ww;
	}
	
	
	
	
	
	/**
	 * Returns the first wave; the list must not be empty.
	 */
	public Wave getWave(){
		return this.waves.get(0);

	}
	public void addWave(Wave w){ this.waves.add(w);}
	
	Level(Model model){
		for (int type:model.getTypesOfEnemies()) {
			
			// one wave per enemy type
			this.waves.add(new Wave(model, type));
		}
		
				

	}

	public ArrayList<Enemy> getEnemies(int level) {

		ArrayList<Enemy> palautus = new ArrayList<Enemy>();

		int waveCount =0;
		int pointsUsed =0;
		
		for (Wave wave:this.waves){
			wave.populateEnemies(level,pointsUsed);
			palautus.addAll(wave.enemies);
			
			// later waves start further away
			waveCount++;
			// The offset grows by wave index times enemy count times 500: with 3 enemies per wave,
			// the second wave gets 1500 and the third 1500 + 3000 = 4500.
			pointsUsed += waveCount * (wave.getEnemyAmount(level) * 500);
		}
		
			return palautus;
		
	}public Wave getWaveByType(int type){
		for(Wave w:this.waves){
			if(w. type==type) return w;
		}
		return null;
	}

	/**
	 * Ignores its argument and always asks for ten enemies.
	 */
	public ArrayList<Enemy> getSpecial(int i) {
		return getEnemiesAmount(10);
	}
	
	public ArrayList<Enemy> getEnemiesAmount(int totalAmountOfEnemies) {
		Random r =new Random();
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		int we_number=0;

		while(totalAmountOfEnemies>0){
			we_number++;
			int t = r.nextInt(totalAmountOfEnemies) ;
			// t lies between 1 and the remaining total, so each pass that picks a wave not of type
			// 1 takes at least one enemy and never overshoots; a pick of type 1 consumes nothing
			// and the loop draws again.
			if (t==0) t=1;
			// Any wave may be chosen.
			int wavenumber = r.nextInt(this.waves.size());
			
			
			if (t>0 && this.waves.get(wavenumber).type!=1) {
				totalAmountOfEnemies-=t;
				
				palautus.addAll(this.waves.get(wavenumber).getEnemies(t,we_number));
			}
		}
		
			return palautus;
		
	}
	
}
