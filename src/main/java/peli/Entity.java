/*
 * Base for every object on the field: it holds the atom frames drawn for the entity, with current
 * choosing the frame, its position as an int Point and as double xx/yy, movement vectors, shields,
 * and timing from Sys.getTime. Subclasses override Live and moveIt. youWereHit trades shields
 * between two colliding entities, and Explode gives each atom an outward velocity and a
 * temperature for later cooling and dispersal.
 */
package peli;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

public class Entity
{
	protected Atom[][] rep;
	protected int[][] repInt;
	protected String type;
	protected float speed;
	protected int shields;
	private boolean alive;
	protected Point middle;
	/**
	 * Time since lastTime in Sys.getTime units; togglePause relies on it to resume the clock.
	 */
	protected long delta;
	protected long lastTime;
	protected float xVector, yVector;
	protected String state;
	protected long timer;
	protected Explosion boom;
	protected float xUnitVector, yUnitVector, length;
	/**
	 * Fractional position; middle is set from it after each move.
	 */
	protected double xx, yy;
	protected boolean hasFired;
	protected Model world;
	/**
	 * Field size that didItHit uses to wrap atom positions.
	 */
	protected int xsize;
	protected int ysize;
	protected int zoomlevel;
	boolean deadlyToPlayer;
	boolean deadlyToEnemies;
	boolean willBeDrawn;
	boolean checkCollisions;
	boolean isBullet;
	boolean pause;
	boolean isHit;
	boolean middleShot=false;//Did the last shot hit the middle

	protected int xborder;
	protected int yborder;
	protected int current;
	
	Entity(ArrayList<ArrayList<Atom>> atom)
	{
		this.setAlive(true);
		// Every frame is sized to the first frame's atom count, so atom must hold at least one
		// list.
		rep = new Atom[atom.size()][atom.get(0).size()];
		int n = 0;
		for(ArrayList<Atom> a:atom)
		{
			a.toArray(rep[n]);
			n++;
		}
		boom = new Explosion();
		isHit=false;
	}

	Entity()
	{
		this.setAlive(true);
		middle=new Point();
		willBeDrawn=true;
		boom=new Explosion();
	}

	/**
	 * Tests only the current frame, with exact float equality; an atom at (1, 0) with middle (10,
	 * 5) hits only (11, 5) or its wrapped point.
	 */
	public boolean didItHit(float x, float y)
	{
		for(Atom a:rep[current])
		{
			// Atoms past an edge are also tested at the wrapped position on the opposite side,
			// an axis that crosses no edge keeping the atom's own coordinate.
			float xxx=a.x_coord+middle.x;
			float yyy=a.y_coord+middle.y;
			if((a.x_coord+middle.x)>xsize)
			{
				xxx=(int) (a.x_coord+middle.x-xsize);
			}
			if((a.y_coord+middle.y)>ysize)
			{
				yyy=(int) (a.y_coord+middle.y-ysize);
			}
			if((a.x_coord+middle.x)<0)
			{
				xxx=(int) (a.x_coord+middle.x+xsize);
			}
			if((a.y_coord+middle.y)<0)
			{
				yyy=(int) (a.y_coord+middle.y+ysize);
			}
			if((xxx == x) && (yyy == y))
			{
				return true;
			}
			if(((a.x_coord+middle.x) == x) && ((a.y_coord+middle.y) == y))
			{
				return true;
			}
		}
		return false;
	}

	public void youWereHit(Entity originator, boolean firstHit)
	{
		// Each side loses the other's shields: with this at 1000 and the originator at 300, this
		// is left at 700 and the originator at -700, and only this side is clamped to 0.
		if((firstHit)&&(shields>0))
		{
			int apu=originator.shields;
			originator.shields-=shields;
			shields-=apu;

		}
		if(shields<0)
		{
			shields=0;
		}
		isHit=true;
		if(this.isBullet==true)
		{
			if(type=="Missile1"||type=="Missile2")
			{
				shields=0;//missiles always destroyed
			}
			if(type=="Enemy Laser")
			{
				// The laser gets its shields back, so hits never destroy it.
				shields=100;
			}
			if(shields<=0)
			{
				alive=false;
			}
		}
		// Marks a kill by a bullet that struck at the same x as this entity's middle.
		if(originator.middle.x==middle.x && originator.isBullet==true && shields==0)
		{
			middleShot=true;
		}
		
	}

	public void setFired()
	{
		hasFired=true;
	}

	public void togglePause()
	{
		if(pause)
		{
			pause=false;
			// Moves lastTime back by the delta at pause time, so time spent paused is not counted.
			lastTime=Sys.getTime()-delta;
		}
		else
		{
			pause=true;
		}
	}

	public void Explode()
	{
		Random rand = new Random();
		// Without an explosion, each atom gets its offset divided by a random r in [-40, 40) as
		// its velocity.
		if(boom==null)
		{
			for(Atom a:rep[current])
			{
				float r=((rand.nextFloat()*80)-40);
				a.setXVector(a.x_coord/r);
				a.setYVector((a.y_coord+1)/r);
			}
		}
		else
		{
			for(Atom a:rep[current])
			{
				// Atoms nearer the middle start hotter: an atom at (3, 4) gets 3200 / (1 + 5) =
				// 533.
				a.temperature=(3200/(1+(int)Math.sqrt(a.x_coord*a.x_coord + a.y_coord*a.y_coord)));
				float r=(rand.nextFloat()*boom.randomFactorial)+boom.staticFactorial;
				a.setXVector(a.x_coord/r);
				a.setYVector(a.y_coord/r);
			}
		}

	}

	/**
	 * Drops each atom's temperature by 5 per call while it is above 6, so cooling stops between 2
	 * and 6.
	 */
	public void coolDown()
	{
		for(Atom a:rep[current])
		{
			if(a.temperature>6)
			{
				a.temperature-=5;
			}
		}
	}
	
	public Atom[] getRep()
	{
		return rep[current];
	}

	public void setRep(Atom[][] atom)
	{
		rep=atom;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state=state;
	}

	public double getSpeed()
	{
		return speed;
	}

	public boolean isAlive()
	{
		return alive;
	}

	public void moveIt()
	{
		// Players move by their raw vectors per call; everything else moves by unit vector times
		// speed.
		if((type=="Player1")||(type=="Player2"))
		{
			xx+=xVector;
			yy+=yVector;
		}
		else
		{
			xx+=xUnitVector*speed;
			yy+=yUnitVector*speed;
		}
		middle.setLocation(xx, yy);
	}
	
	public void Live()
	{
		if(this.isAlive()==false)
		{
			return;
		}
		delta=Sys.getTime()-lastTime;
		
		// "Label" lasts one timeToLive and then becomes "Destroyed", which ends the entity after
		// another timeToLive.
		if((delta>boom.timeToLive)&&(state=="Label"))
		{
			state="Destroyed";
			lastTime=Sys.getTime();
		}
		else if((delta>boom.timeToLive)&&(state=="Destroyed"))
		{
			this.setAlive(false);
		}
	}

	public int getShields()
	{
		return shields;
	}

	public String getType()
	{
		return type;
	}

	public long getTimer()
	{
		return timer;
	}
	
	public void setTimer(long timer)
	{
		this.timer=timer;
	}

	public void setAlive(boolean alive)
	{
		this.alive=alive;
	}
}
