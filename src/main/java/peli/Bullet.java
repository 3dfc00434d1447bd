/*
 * Projectile entity whose constructor picks shape, shields, speed and which side it hurts from its
 * type string, then aims from its start point toward a target point. Live steps it along its unit
 * vector each tick, or for "Drone" steers it toward its originator, and kills it once it leaves
 * the field; missiles are skipped there. Bullet1 to Bullet4 cast the originator to Player for its
 * bulletSpeedFactor, so they need a Player originator.
 */
package peli;

import java.awt.Point;
import java.util.ArrayList;

import org.lwjgl.Sys;

public class Bullet extends Entity
{
	Entity originator;
	
	public Entity getOriginator()
	{
		return originator;
	}


	Bullet()
	{
	}

	Bullet(int x, int y, String type, Point moveTowards, int xb, int yb, Entity originator)
	{
		this.originator=originator;
		this.xborder=xb;
		this.yborder=yb;
		this.type=type;
		willBeDrawn=true;
		checkCollisions=true;
		isBullet=true;
		middle=new Point(x, y);
		// Raw offset to the target; it is turned into the unit vector at the end of the
		// constructor.
		xVector=(moveTowards.x-middle.x);
		yVector=(moveTowards.y-middle.y);
		if(type=="Drone")
		{
			rep=new Atom[1][9];
		}
		if(type=="Enemy Laser")
		{
			this.deadlyToPlayer=true;
			this.deadlyToEnemies=false;
			// The laser is one vertical column with an atom per row from y to yb, so yb must not
			// be below y or the array size is negative.
			rep=new Atom[1][yb-y];
			byte[] color={64, 64, 64};
			for(int n=0; n<yb-y; n++)
			{
				rep[0][n]=new Atom(0, n, 77, color);
			}
			this.shields=100;
		}
		if(type=="Bullet1"||type=="Bullet3")
		{
			this.deadlyToPlayer=false;
			this.deadlyToEnemies=true;
			this.shields=1000;
			// Player shots drop the horizontal offset and travel straight along y toward the
			// target row.
			xVector=0;
			rep=new Atom[1][4];
			rep[0][0]=new Atom(-3, 0, 1);
			rep[0][1]=new Atom(-2, 0, 1);
			rep[0][2]=new Atom(2, 0, 1);
			rep[0][3]=new Atom(3, 0, 1);
			// A bulletSpeedFactor of 10 gives speed 3; Bullet2 and Bullet4 use 6 with the same
			// factor.
			this.speed=3*(((Player) originator).bulletSpeedFactor/10);
		}
		if(type=="Bullet2"||type=="Bullet4")
		{
			xVector=0;
			shields=3000;
			this.deadlyToPlayer=false;
			this.deadlyToEnemies=true;
			rep=new Atom[1][8];
			rep[0][0]=new Atom(0, -2, 3);
			rep[0][1]=new Atom(-1, -1, 3);
			rep[0][2]=new Atom(0, -1, 4);
			rep[0][3]=new Atom(1, -1, 3);
			rep[0][4]=new Atom(1, 0, 3);
			rep[0][5]=new Atom(0, 0, 4);
			rep[0][6]=new Atom(-1, 0, 3);
			rep[0][7]=new Atom(0, 1, 3);
			this.speed=6*(((Player) originator).bulletSpeedFactor/10);
			
		}
		if(type=="Enemy Bullet1")
		{
			this.deadlyToPlayer=true;
			this.deadlyToEnemies=false;
			shields=1000;
			// Each non-zero cell becomes one atom whose third Atom argument is the cell value, so
			// this 2x2 block of 5s gives 4 atoms.
			int[][] digit={{5,5},
						   {5,5}};
			// Sized from the non-zero count so toArray fills it exactly with makeRepresentation's
			// list, which has one atom per non-zero cell.
			rep=new Atom[1][howManyNonZeros(digit)];
			makeRepresentation(digit).toArray(rep[0]);
			speed=0.5F;
		}
		if(type=="Enemy Bullet2")
		{
			this.deadlyToPlayer=true;
			this.deadlyToEnemies=false;
			shields=1500;
			int[][] digit = new int[4][];
			digit[0] = new int[] {0,5,5,0};
			digit[1] = new int[] {5,5,5,5};
			digit[2] = new int[] {5,5,5,5};
			digit[3] = new int[] {0,5,5,0};
			rep=new Atom[1][howManyNonZeros(digit)];
			makeRepresentation(digit).toArray(rep[0]);
			speed=0.7F;
		}
		if(type=="Enemy Bullet3")
		{
			shields=1500;
			this.deadlyToPlayer=true;
			this.deadlyToEnemies=false;
			int[][] digit = new int[4][];
			digit[0] = new int[] {0,5,5,0};
			digit[1] = new int[] {5,2,2,5};
			digit[2] = new int[] {5,2,5,5};
			digit[3] = new int[] {0,5,5,0};
			rep=new Atom[1][howManyNonZeros(digit)];
			makeRepresentation(digit).toArray(rep[0]);
			speed=0.7F;
		}
		xx=middle.x;
		yy=middle.y;
		length=(float) Math.sqrt((xVector*xVector)+(yVector*yVector));
		// When the target equals the start point, the length is nudged off zero so the division
		// below stays finite; the unit vector is then (0, 0) and the bullet does not move.
		if(length==0.0)
		{
			length=0.0001F;
		}
		xUnitVector=xVector/length;
		yUnitVector=yVector/length;
		lastTime=Sys.getTime();
	}
	
	public void move(double x, double y)
	{
		middle.setLocation(middle.getX()+x, middle.getY()+y);
	}
	
	
	/**
	 * Counts non-zero cells over every row, so rows of different lengths are fine.
	 */
	public int howManyNonZeros(int[][] array)
	{
		int palautus=0;
		for(int[] x:array)
		{
			for(int y:x)
			{
				if(y!=0)
				{
					palautus+=1;
				}
			}
		}
		return palautus;
	}
	
	/**
	 * Column j becomes the atom's first coordinate and row k its second; for example the row
	 * {0,5,5,0} at k = 0 gives atoms at (1, 0) and (2, 0) with value 5.
	 */
	public ArrayList<Atom> makeRepresentation(int[][] representation)
	{
		ArrayList<Atom> palautus=new ArrayList<Atom>();
		float z;
		for(int k=0; k<representation.length; k++)
		{
			z=k;
			for(int j=0; j<representation[k].length; j++)
			{
				if(representation[k][j]!=0)
				{
					palautus.add(new Atom(j, z, representation[k][j]));
				}
			}
		}
		return palautus;
	}
	
	@Override
	public void Live()
	{
		// missiles are not moved here
		if(type!="Missile1"&&type!="Missile2")
		{
			delta=Sys.getTime()-lastTime;
			if(type=="Enemy Laser")
			{
				// The laser lasts only while its originator, which must be an Enemy, is carrying
				// out a "Shoot" order and still has shields.
				if((((Enemy) originator).getOrderType()!="Shoot")||(originator.shields==0))
				{
					this.setAlive(false);
				}
			}
			if(type=="Drone")
			{
				// Each tick adds a tenth of the unit direction toward the originator to the
				// velocity and clamps each axis to plus or minus speed, so the drone keeps
				// accelerating toward its originator up to that limit.
				xVector=originator.middle.x-middle.x;
				yVector=originator.middle.y-middle.y;
				length=(float) Math.sqrt((xVector*xVector)+(yVector*yVector));
				if(length==0.0)
				{
					length=0.0001F;
				}
				float xUnit=xVector/length, yUnit=yVector/length;
				xUnitVector+=(xUnit/10.0F);
				yUnitVector+=(yUnit/10.0F);
				if(xUnitVector>speed)
				{
					xUnitVector=speed;
				}
				if(yUnitVector>speed)
				{
					yUnitVector=speed;
				}
				if(xUnitVector<-speed)
				{
					xUnitVector=-speed;
				}
				if(yUnitVector<-speed)
				{
					yUnitVector=-speed;
				}
				xx+=xUnitVector;
				yy+=yUnitVector;
				middle.setLocation(xx, yy);
			}
			else
			{
				moveIt();
				// Enemy shots die 2 pixels inside the field edges, while player shots below get 5
				// pixels beyond them; with xborder 640 that is x >= 638 versus x >= 645.
				if(originator.deadlyToPlayer)
				{
					if(middle.x>=xborder-2)
					{
						this.setAlive(false);
					}
					if(middle.x<=2)
					{
						this.setAlive(false);
					}
					if(middle.y>=yborder-2)
					{
						this.setAlive(false);
					}
					if(middle.y<=2)
					{
						this.setAlive(false);
					}
				}
				if(originator.deadlyToEnemies)
				{
					if(middle.x>=xborder+5)
					{
						this.setAlive(false);
					}
					if(middle.x<=-5)
					{
						this.setAlive(false);
					}
					if(middle.y>=yborder+5)
					{
						this.setAlive(false);
					}
					if(middle.y<=-5)
					{
						this.setAlive(false);
					}
				}
			}
		}
	}
	
	/**
	 * Pushes each atom along its own vector and damps that vector by 1% per call, until delta
	 * reaches 2000, when the bullet dies.
	 */
	private void disperseAtoms()
	{
		if(delta<2000)
		{
			for(Atom a:rep[current])
			{
				a.x_coord+=a.getXVector();
				a.y_coord+=a.getYVector();
				a.setXVector((float) (a.getXVector()*0.99));
				a.setYVector((float) (a.getYVector()*0.99));
			}
		}
		else
		{
			this.setAlive(false);
		}
	}
	
}
