/*
 * Hands an enemy its Idea orders one at a time, cycling through the list on each getNewOrder call.
 * A leading "Move to first place" order is given once: on wrap-around the cursor restarts at 1. A
 * "Random" entry is swapped for a randomly picked order, only "First move" orders when any exist.
 * copyMe gives the copy its own Idea copies and cursor.
 */
package peli;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

public class Brain
{
	public ArrayList<Idea> orders = new ArrayList<Idea>();
	/**
	 * Starts at -1 so the first getNewOrder call returns the order at index 0.
	 */
	private int orderIndex = -1;
	private Random rand = new Random();
	public int enemyType;

	Brain()
	{

	}

	Brain(Idea order)
	{
		addOrder(order);
	}

	public void addOrder(Idea order)
	{
		orders.add(order);
	}

	public Idea getNewOrder()
	{
		orderIndex+=1;
		if(orderIndex==orders.size())
		{
			if(orders.get(0).type=="Move to first place")
			{
				orderIndex=1;
				// With only the opening order there is no index 1, so a "First move" of (0, 100)
				// is appended to give the cycle something to return.
				if(orders.size()==1)
				{
					orders.add(new Idea("First move", new Point(0, 100)));
					System.out.println("Had to add a new Idea to the brain for enemy type:" + enemyType);
				}
			}
			else
			{
				orderIndex=0;
			}
		}
		Idea palautus = new Idea();
		if(orders.get(orderIndex).type=="Random" && hasFirstMoves())
		{
			while(palautus.type!="First move")
			{
				// The picked index becomes the cursor, so the next call continues from the chosen
				// order.
				int index = rand.nextInt(orders.size());
				palautus = orders.get(index);
				orderIndex=index;
			}
			return palautus;
		}
		else if(orders.get(orderIndex).type=="Random" && !hasFirstMoves())
		{
			while(palautus.type=="Random" || palautus.type=="Move to first place")
			{
				int index = rand.nextInt(orders.size());
				palautus = orders.get(index);
				orderIndex=index;
			}
			return palautus;
		}
		palautus = orders.get(orderIndex);
		return palautus;
	}

	private boolean hasFirstMoves()
	{
		for(Idea o:orders)
		{
			if(o.type=="First move")
			{
				return true;
			}
		}
		return false;
	}

	public Brain copyMe()
	{
		Brain palautus = new Brain();
		palautus.enemyType=enemyType;
		for(Idea order:orders)
		{
			palautus.orders.add(order.copyMe());
		}
		palautus.orderIndex=orderIndex;
		return palautus;
	}

	public ArrayList<Idea> getOrders()
	{
		return orders;
	}

	public void setOrders(ArrayList<Idea> orders)
	{
		this.orders=orders;
	}
	
}
