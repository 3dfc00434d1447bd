/*
 * Enemy entity driven by a Brain: Live fetches a new Idea whenever the current order ends and
 * turns it into a state string plus a destination, timer or speed. While "Moving" or "Following"
 * it steps toward the destination, wrapping at the field edges, and while moving it may fire at
 * random; "Shoot" fires once through the Model. Shields at or below zero set "About to be
 * destroyed" and call Explode, while an "Explode" order sets "Destroyed", after which the atoms
 * cool and drift until the explosion's time to live passes. Brain and destination must be set with
 * setBrain and setDestinationToMiddle before the first order arrives.
 */
package peli;

import java.awt.Point;
import java.util.Random;

import org.lwjgl.Sys;

public class Enemy extends Entity
{
	private Point destination;
	private int type;
	/**
	 * A moving tick fires when rand.nextInt(10000) exceeds this, so 9990 gives 9 chances in 10000
	 * per tick.
	 */
	int shot_freq;
	Random rand;
	private boolean done;
	private Brain brain;
	Idea currentOrder;
	private int targeted;
	protected int points;
	boolean noDefaultWave;
	boolean indestructable;
	boolean isLocked;
	
	public void setBrain(Brain brain)
	{
		this.brain=brain;
	}
	
	public int getIntType()
	{
		return type;
	}

	/**
	 * Starts "Dormant", undrawn and without collisions; the first order is fetched once delta
	 * passes timeBetweenStates.
	 */
	Enemy(double x, double y, int timeBetweenStates, Model model, int type, boolean noDefaultWave)
	{
		this.setAlive(true);
		this.noDefaultWave=noDefaultWave;
		this.indestructable=false;
		this.targeted=0;
		this.isLocked=false;
		this.deadlyToPlayer=true;
		this.deadlyToEnemies=false;
		this.willBeDrawn=false;
		this.checkCollisions=false;
		this.isBullet=false;
		rand=new Random();
		done = false;
		world = model;
		current = 0;
		xborder = model.getXsize();
		yborder = model.getYsize();
		state = "Dormant";
		currentOrder=new Idea();
		timer=timeBetweenStates;
		this.type=type;
		super.type = "Enemy";
		shields=1000;
		shot_freq=9990;
		points=30;
		speed = 0.5f;
		if(type==1)
		{
			isLocked=true;
		}
		middle = new Point((int)x, (int)y);
		xx = x;
		yy = y;
		delta = 0;
		lastTime=Sys.getTime();
	}
	
	public int getTypeInt()
	{
		return type;
	}
	
	public void beingTargeted(int howMuch)
	{
		// Adds only while below 100, so the total can overshoot, for example 95 + 10 = 105; a call
		// with 0 forces 101.
		if(targeted<100)
		{
			targeted+=howMuch;
		}
		if(howMuch==0)
		{
			targeted=101;
		}
	}
	
	public void releaseTarget()
	{
		targeted=0;
	}
	
	public int getTargeted()
	{
		return targeted;
	}
	
	public void setType(int type)
	{
		this.type=type;
	}
	
	public Brain getBrain()
	{
		return brain;
	}
	
	public int getPoints()
	{
		return points;
	}
	
	public Point getDestination()
	{
		return destination;
	}

	public void setDestinationToMiddle()
	{
		destination=(Point) middle.clone();
	}
	

	public String getOrderType()
	{
		return currentOrder.type;
	}
	
	@Override
	public void Live()
	{
		delta=Sys.getTime()-lastTime;
		if(state=="Destroyed")
		{
			this.coolDown();
			this.disperseAtoms();
			return;
		}
		if(shields<=0)
		{
			state="About to be destroyed";
			checkCollisions=false;
			Explode();
			return;
		}
		// Timed states end when delta passes timer; "Moving" ends instead when moveIt sets done on
		// arrival.
		if((state=="Fading in"||state=="Waiting"||state=="Fading out"||state=="Dormant"||state=="Following"||state=="Shooting")&&(delta>timer))
		{
			done=true;
		}
		if(done)
		{
			done=false;
			// An "Explode" order is acted on when it finishes, before the brain is asked for the
			// next order.
			if(currentOrder.type=="Explode")
			{
				state="Destroyed";
				Explode();
				return;
			}
			currentOrder=brain.getNewOrder();
			// An enemy still above the field gets a First move down to y = 30 instead; from y =
			// -50 that is a move of (0, 80).
			if((middle.y < -10)&&(currentOrder.type!="Move to first place"))
			{
				currentOrder=new Idea("First move", new Point(0, (30-middle.y)));
			}
			checkCollisions=true;
			willBeDrawn=true;
			if(currentOrder.type=="Move to first place")
			{
				state="Moving";
				// "Move to first place" uses the order's point as an absolute target, while "First
				// move" and "Move" below add it to the current position.
				destination.x=((Point)currentOrder.value).x;
				destination.y=((Point)currentOrder.value).y;
				refreshVectors();
			}
			if(currentOrder.type=="Change speed")
			{
				state="Changing speed";
				speed=(float) currentOrder.value;
				// Changing speed takes no time: done stays set, so the next call fetches the next
				// order at once.
				done=true;
			}
			if(currentOrder.type=="Shoot")
			{
				state="Shooting";
				// Holds the "Shooting" state for 2000 before the next order.
				timer=2000;
				world.addEnemyBullet(middle.x, middle.y, 63452, this);
			}
			if(currentOrder.type=="First move" || currentOrder.type=="Move")
			{
				state="Moving";
				destination.x=middle.x;
				destination.y=middle.y;
				destination.x+=((Point) currentOrder.value).x;
				destination.y+=((Point) currentOrder.value).y;
				refreshVectors();
			}
			if(currentOrder.type=="Stop")
			{
				state="Stopped";
				destination.x=0;
				destination.y=0;
			}
			if(currentOrder.type=="Wait")
			{
				timer=(int) currentOrder.value;
				state="Waiting";
			}
			if(currentOrder.type=="Escape")
			{
				this.willBeDrawn=false;
				this.setAlive(false);
				// The enemy leaves without being destroyed, and the level is flagged as not
				// cleared.
				world.levelNotClear=true;
			}
			if(currentOrder.type=="Follow player")
			{
				// Aims at player 1's position at the moment of the order; the target is not
				// updated as the player moves.
				destination.x=world.getPlayer(1).middle.x;
				destination.y=world.getPlayer(1).middle.y;
				refreshVectors();
				state="Following";
			}
			if(currentOrder.type=="Fade out"||currentOrder.type=="Fade in")
			{
				checkCollisions=false;
				timer=(int)currentOrder.value;
				// Fading keeps the last heading by re-deriving the unit vector from the stored
				// xVector and yVector.
				xUnitVector=xVector/length;
				yUnitVector=yVector/length;
				if(currentOrder.type=="Fade out")
				{
					state="Fading out";
				}
				if(currentOrder.type=="Fade in")
				{
					state="Fading in";
				}
			}
			// Restarts the clock so the new order's timer counts from now.
			lastTime=Sys.getTime();
			delta=0;
		}
		if(state=="Waiting" && delta>timer)
		{
			done=true;
		}
		// A hit pauses movement until delta passes 50.
		if(isHit && delta>50)
		{
			isHit=false;
		}
		if(state=="Following")
		{
			moveIt();
		}
		if(state=="Fading in" || state=="Fading out")
		{
			// The base move skips the wrap-around and arrival check in this class's moveIt.
			super.moveIt();
		}
		if(state=="Moving" && !isHit)
		{
			moveIt();
			// Random shots only while the enemy is horizontally inside the field.
			if(rand.nextInt(10000)>shot_freq && middle.x>0 && middle.x<xborder)
			{
				world.addEnemyBullet(middle.x, middle.y, type, this);
			}
			// Resetting the clock each moving tick means delta measures time since the last step.
			lastTime=Sys.getTime();
		}
	}
	
	
		/**
		 * Moves each atom by its vector and scales the vector by the explosion's mass dampening on
		 * each call, until delta passes timeToLive, when the enemy dies.
		 */
		private void disperseAtoms()
	{
		if(delta<boom.timeToLive)
		{
			for(Atom a:rep[current])
			{
				a.x_coord+=a.getXVector();
				a.y_coord+=a.getYVector();
				a.setXVector(a.getXVector()*boom.getMassDampening());
				a.setYVector(a.getYVector()*boom.getMassDampening());
			}
		}
		else
		{
			this.setAlive(false);
		}
	}

	/**
	 * For a destination 3 right and 4 down of middle, the length is 5 and the unit vector is (0.6,
	 * 0.8).
	 */
	public void refreshVectors()
	{
		xVector = destination.x-middle.x;
		yVector = destination.y-middle.y;
		length=(float) Math.sqrt((xVector*xVector)+(yVector*yVector));
		xUnitVector=xVector/length;
		yUnitVector=yVector/length;
	}

	@Override
	public void moveIt()
	{
		super.moveIt();
		// Crossing the right or left edge while heading that way shifts both the enemy and its
		// destination by one field width, keeping the remaining path; with xborder 640, x 642
		// becomes 2 and a destination of 700 becomes 60. The bottom edge wraps to the top the same
		// way.
		if(middle.x>=xborder&&xVector>0)
		{
			middle.x-=xborder;
			xx=middle.x;
			destination.x-=xborder;
		}
		if(middle.x<=0&&xVector<0)
		{
			middle.x+=xborder;
			xx=middle.x;
			destination.x+=xborder;
		}
		if(middle.y>=yborder)
		{
			middle.y-=yborder;
			yy=middle.y;
			destination.y-=yborder;
		}
		// Within 2 pixels it finishes only on an exact integer match; otherwise it re-aims from
		// the current spot.
		if(destination.distance(xx, yy)<2)
		{
			if(middle.x==destination.getX()&&middle.y==destination.getY())
			{
				done = true;
			}
			else
			{
				refreshVectors();
			}
		}
	}

	public boolean typeMatches(int originator)
	{
		if(originator==type)
		{
			return true;
		}
		return false;
	}

	public void setPoints(int points)
	{
		this.points=points;
	}

}
