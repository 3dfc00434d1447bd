/*
 * Models the player's ship, updated once per frame by Live(). Input setters raise one-shot flags
 * that Live and chargeBattery act on and then clear. Each frame the ship moves with acceleration
 * and drag, fires bullets and missiles through the world Model, recharges shields and batteries
 * from a split power budget, and wraps around the world edges. It also keeps grouped medal lists
 * for display and two incidents whose timers track low shields and low enemy counts.
 */
package peli;

import campaign.StellarLocation;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

/**Pelaaja-tyyppinen elokuva on erikoistapaus*/
public class Player extends Entity{

	/**
	 * These input flags last one frame: Live or chargeBattery clears them, so a held key must set
	 * them again every tick.
	 */
	private boolean left,right,up,down,shot,shot2;
	private float amountOfFuel;
	boolean hasMissiles;
	protected boolean fire;
	protected int batteries;
	private ArrayList<Component> components;
	private ArrayList<Incident> incidents;
	private ArrayList<String>medals,newMedals;
	private String medalString;
	/**
	 * numberOfWarheads counts thousandths of a missile: 5000 is five missiles, and it grows by one
	 * per frame in chargeBattery while hasMissiles is set.
	 */
	private int numberOfWarheads,targettingSpeed;
	public int bulletSpeedFactor;
	int howManyFired,howManyHits;
	/**
	 * weaponRecharge and thrusterRecharge each run from 1 to 3, and shieldRecharge gets what is
	 * left of a budget of 4 (see Chargings).
	 */
	private int shot2amount,thrusterRecharge,weaponRecharge,shieldRecharge;
	private boolean weaponCharge,thrusterCharge,tacticalDisplay,missile;
	private StellarLocation location;
	private int score,ticks;
	public int extraMissile,incidentTimer;
	int acquiredTargets;
	private boolean start=true;
	private Incident shieldsLow,enemiesLow;
	
	public Player(int x, int y, Model w,ArrayList<ArrayList<Atom>> t,boolean twoPlayer) {									//peruskonstruktori

		super(t);	
		// The incidents list must exist before resetIncidentConditions adds to it.
		incidents=new ArrayList<Incident>();
		incidentTimer=128;
		resetIncidentConditions();
		hasMissiles=false;
		extraMissile=0;
		amountOfFuel=350;
		ticks=0;
		current=0;
		world=w;
		speed=0.01f;

		xVector=0;
		yVector=0;

		
		targettingSpeed=1;
		
		xsize=world.getXsize();
		ysize=world.getYsize();
		zoomlevel=world.getZoomLevel();
		xborder=xsize;
		yborder=ysize;
		shot2amount=50;
		howManyHits=0;
		howManyFired=0;
		medals=new ArrayList<String>();
		newMedals=new ArrayList<String>();
		medalString=new String(); 
		bulletSpeedFactor=10;
		tacticalDisplay=false;
		deadlyToPlayer=false;
		deadlyToEnemies=true;
		willBeDrawn=true;
		checkCollisions=true;
		isBullet=false;
		missile=false;
		middle=new Point(x,y);
		xx=x;//sijainti xx,yy
		yy=y;
		numberOfWarheads=5000;
		// getPlayerInt reads back the type string chosen here.
		if (twoPlayer==false)
		type="Player1";
		else type="Player2";
		lastTime=Sys.getTime(); 			
		fire=true;
		batteries=0;
		
		this.shields=6000;								//tietyt muuttujat
		thrusterCharge=false;
		weaponCharge=false;

		down=false;
		up=false;
		right=false;
		left=false;
		state="Playing";
		// With both levels at 2 and shieldRecharge still 0, Chargings works out 4-(2+2)=0, so
		// shields do not regenerate at the start.
		thrusterRecharge=2;
		weaponRecharge=2;
		
	}
	/**
	 * Keeps references to both incidents so checkIncidents can change their timers. Each call adds
	 * two more entries to the list that getIncidents returns.
	 */
	private void resetIncidentConditions(){
		shieldsLow=new Incident("Shields Low! ");
		enemiesLow=new Incident("Threat level Low ");
		incidents.add(shieldsLow);
		incidents.add(enemiesLow);

	}
	public float getAmountOfFuel() {
		return amountOfFuel;
	}

	public void setAmountOfFuel(float amountOfFuel) {
		this.amountOfFuel = amountOfFuel;
	}

	//liikkuminen
	public void setRight()
	{
		right=true;
	}
	public boolean getTacticalDisplay(){
		return tacticalDisplay;
	}
	public void flipTacticalDisplay(){
		if (tacticalDisplay) tacticalDisplay=false;
		else tacticalDisplay=true;
	}
	public void setTacticalDisplay(boolean td){
		tacticalDisplay=td;
		if (tacticalDisplay==false) {
			// Each enemy releases its lock here, so missile targeting starts over the next time
			// the display is on.
			for (Enemy e:world.getEnemies())e.releaseTarget();
		}
	}
	
	/**
	 * delta keeps growing here because Live returns before it refreshes lastTime. Each frame moves
	 * every atom of the current frame by -1, 0 or +1 on each axis. Once delta passes 5000 Sys
	 * timer ticks, the player dies and the world goes to "Game Over".
	 */
	private void disperseAtoms(){
		if (delta<5000){
		Random r=new Random();
		for (Atom a:rep[current]){
			if(r.nextBoolean())a.setX(a.getX()+r.nextInt(2));
			else a.setX(a.getX()-r.nextInt(2));
			if (r.nextBoolean())a.setY(a.getY()+r.nextInt(2));
			else a.setY(a.getY()-r.nextInt(2));
		}
		}
		else {this.setAlive(false);
		world.setState("Game Over");}
	}

	public void Live(){	//Alias Alien Live kaikille pelin osille
		delta = (Sys.getTime() - lastTime) ; 
		if(isAlive()==false){						//ei pitäisi olla mahdollista
		return;
		}
		else if(shields<=0&&state=="Playing"){
			state="About to be destroyed";
			return;
		}
		else if(state=="Destroyed"){
			disperseAtoms();
			return;
		}
		checkIncidents();
		if(tacticalDisplay==true&&hasMissiles==true){
			 acquiredTargets=0;
			for (Enemy e:world.getEnemies()){
				// The lock limit is whole missiles plus extraMissile, so 3500 warheads with
				// extraMissile 1 allows 4 targets. Only enemies on screen (yy>0) with shields of
				// 4000 or less that can be destroyed are eligible. The break at progress under 100
				// locks enemies one at a time.
				if (acquiredTargets<(numberOfWarheads/1000+extraMissile)&&e.yy>0&&e.shields<=4000&&e.indestructable==false){
					e.beingTargeted(targettingSpeed);
					if(e.getTargeted()<100)break;
					else acquiredTargets++;
				}
			}
		}
		
		if (isHit==true){
			isHit=false;
		}
		
		if(missile){
			// createMissile gets the number of whole missiles and returns how many warhead units
			// to subtract.
			numberOfWarheads-=world.createMissile(this,(numberOfWarheads/1000));
			missile=false;
		}
		// Acceleration is twice speed per frame, up to ±10, so at thruster level 3 (speed 0.03) it
		// adds 0.06 per frame.
		if(left&&xVector>-10)xVector-=(speed*2);      				//Laita aluksi liikkeeseen, jos ei ole.
		if(right&&xVector<10)xVector+=(speed*2);
		if (up&&yVector>-10)yVector-=(speed*2);
		if(down&&yVector<10)yVector+=(speed*2);
		// Horizontal drag is scaled by zoomlevel but vertical drag is not. Once a velocity comes
		// within 0.02 of zero it is set to zero, so the ship stops instead of drifting slightly
		// past zero.
		if (left==false&&right==false){
			if(xVector>0){				//hidastuvuus 
				xVector-=speed*zoomlevel;
				if (xVector<0.02) xVector=0;
			}
			if (xVector<0){
				xVector+=speed*zoomlevel;
				if (xVector>-0.02) xVector=0;			//hidastuvuus
			}
		}
		if(up==false&&down==false){
			if(yVector>0){
				yVector-=speed;
				if (yVector<0.02) yVector=0;
			}
			if (yVector<0){
				yVector+=speed;
				if (yVector>-0.02) yVector=0;
			}	
		}
	
		down=false;								//zeroaa muuttujat	
		up=false;
		right=false;
		left=false;

		//pääway mitä tehdään, koodia jota kutsutaan tasaisin
		//väliajoin.
		Chargings();
		chargeBattery();
		super.moveIt();
		
	// Both middle and xx shift by the border so they stay in step. For example, middle.x 805 with
	// xborder 800 becomes 5. The comparisons include the edge, so x 0 becomes xborder.
	if (middle.getX()>=xborder){				//world looping horisontaalinen
		middle.x=middle.x-xborder;
		xx-=xborder;
	}			
		if (middle.getX()<=0){
			middle.x=middle.x+xborder;
			xx+=xborder;
		}
		if (middle.getY()>=yborder){			//vertikaalinen
			middle.y=middle.y-yborder;			
			yy-=yborder;
		}
			if (middle.getY()<=0){
				middle.y=middle.y+yborder;
				yy+=yborder;
			}
		lastTime=Sys.getTime();
	}
	/**
	 * Each time delta passes 500, this resets the timer and sets "Fading in" while ticks is under
	 * 20. At exactly 20 ticks it ends the start phase. Nothing here increments ticks.
	 */
	private void runStart(){
		
		if (delta>500){
			delta=0;
			lastTime=Sys.getTime();
			if (ticks<20)state="Fading in";
		}
		if(ticks==20){
			start=false;
			state="Playing";
		}
	}
		private void checkIncidents(){
			// Each timer halves every frame while its condition holds, down to 1, and doubles back
			// up to 128 once it clears. Going from 128 to 1 takes seven frames. At exactly 2000
			// shields or 5 enemies neither branch runs and the timer stays where it is.
			if (shields<2000&&shieldsLow.incidentTimer>1)shieldsLow.incidentTimer/=2;
			else if (shields>2000&&shieldsLow.incidentTimer<128)shieldsLow.incidentTimer*=2;
			if (world.getEnemies().size()<5&&enemiesLow.incidentTimer>1)enemiesLow.incidentTimer/=2;
			else if (world.getEnemies().size()>5&&enemiesLow.incidentTimer<128)enemiesLow.incidentTimer*=2;
			
		}
	public int getShieldRecharge() {
			return shieldRecharge;
		}
	//muita koodeja
	public double getSpeed()
	{
		return speed;
	}

	public void upgradeComponent(String comp,int value){
	}
	public void setShoot(){
		shot=true;
	}
	public int getWeaponRecharge() {
		return weaponRecharge;
	}
	public int thrusterRecharge() {
		return thrusterRecharge;
	}
	public void addShot2Amount(){
		shot2amount++;
	}
	/**
	 * Batteries gain weaponRecharge per frame while they are at 30 or less. At level 2 it takes 16
	 * frames from empty to reach 32 and allow a shot. The primary shot is checked first and
	 * empties the batteries, so both shots cannot fire in the same frame. Only primary shots count
	 * toward accuracy.
	 */
	public void chargeBattery(){
		if (hasMissiles) numberOfWarheads++;	//1000 yksikköä per ohjus
		if(batteries<=30){	
			
			batteries+=weaponRecharge;	//lataa akkuja
		}
		if (shot&&batteries>30){
			batteries=0;
			world.addBullet(1,this);
			howManyFired++;
		}
		           //laukaisee akkujen varjolla.
		if(shot2&&shot2amount>0&&batteries>30){
			shot2amount--;
			batteries=0;
			
			world.addBullet(2,this);
		}
		if (shot==true)shot=false;
		if (shot2==true)shot2=false;		
		// shieldRecharge can be negative, for example weapon 3 plus thruster 3 gives -2, which
		// drains the shields. At 2 or below, thrusters drop to level 1 and shields are set to 1.
		shields+=shieldRecharge;
		if (shields>6000)shields=6000;
		if (shields<=2&&thrusterRecharge>1){
			thrusterRecharge=1;
			shields=1;
		}
	}
	public int getBatteries()
	{
		return batteries;
	}
	public int getShields(){
		return shields;
	}
	public void emptyBatteries(){
		batteries=0;
	}

	public void setUp()
	{
		up=true;
	}
	public void setShoot2(){
		shot2=true;
	}
	public void setDown()
	{
		down=true;
	}
	public void setLeft()
	{
		left=true;
	}
	public int getShot2Amount(){
		return shot2amount;
	}
	/**
	 * Each adjust request raises a level by one, going from 3 back to 1. shieldRecharge =
	 * 4-(thruster+weapon): 1 and 1 give 2, and 3 and 2 give -1. The thruster level picks speed
	 * 0.006, 0.014 or 0.03.
	 */
	public void Chargings(){
		
		
			if(weaponCharge){
				weaponRecharge++;
			}
				if(weaponRecharge>3){
					weaponRecharge=1;
				}
				if(thrusterCharge){
					thrusterRecharge++;
				}
				if(thrusterRecharge>3){
					thrusterRecharge=1;
				}
				shieldRecharge=4-(thrusterRecharge+weaponRecharge);
					thrusterCharge=false;
					weaponCharge=false;
					if(thrusterRecharge==1){
						speed=0.006f;
					}
							if(thrusterRecharge==2){
								speed=0.014f;
							}if(thrusterRecharge==3)
							{
								speed=0.03f;
							}

			}
	public void adjustWeaponCharge(){
		weaponCharge=true;
	}
	public void adjustThrusterCharge(){
		thrusterCharge=true;
	}
	
	public int getThrusterRecharge()
	{
		return thrusterRecharge;
	}
	public int getScore(){
		return score;
	}
	public void AddScore(int points){
		score+=points;
	}
	public int howManyMedals(String m){
		int palautus=0;
		for (String s:medals)if (s==m) palautus++;
		return palautus;
	}
	/**
	 * Accuracy is hits divided by shots since the last check. For example, 9 hits out of 10 gives
	 * 0.9, which earns a medal and raises bulletSpeedFactor by one, up to 16. Five Awesome medals
	 * are replaced by one Consistent medal. The counters reset after each check. "Special" mode
	 * names the medal after location, so setLocation must have been called first.
	 */
	public void checkForMedals(String mode){
		newMedals.clear();
		if (mode=="Game"||mode=="twoPlayer"){
			if (howManyFired>0){
				if((float)howManyHits/howManyFired>=0.9f&&(float)howManyHits/howManyFired<=1){
					AddMedal("Awesome Accuracy!");
					if (bulletSpeedFactor<16)bulletSpeedFactor++;
				}
				if ((float)howManyHits/howManyFired>1) AddMedal("Impossible Accuracy!");
				
			}

			if (howManyMedals("Awesome Accuracy!")==5){
				while (medals.remove("Awesome Accuracy!")) medals.remove("Awesome Accuracy!");
				while (newMedals.remove("Awesome Accuracy!")) newMedals.remove("Awesome Accuracy!");
				AddMedal("Consistent Awesome Accuracy!");
			}
			
			medalString=new String();
			for( String s:medals){
				if (s=="Awesome Accuracy!") medalString+="!";
				if (s=="Bonus Clearance")medalString+="#";
				if (s=="Impossible Accuracy!")medalString+="$";
				if (s=="Consistent Awesome Accuracy!") medalString+="+!";
				
			}
			howManyHits=0;
			howManyFired=0;
		}
		if (mode=="Special"){
			AddMedal(location.getNimi());
		}
	}
	/**
	 * A medal already held is inserted at the index of its first copy so equal medals stay next to
	 * each other, which getMedalsDigest depends on. A new name goes at the end.
	 */
	private void AddMedal(String string){
		newMedals.add(string);
		if(!medals.isEmpty()){
		for (int k=0;k<medals.size();k++){
			if (medals.get(k)==string){
				medals.add(k,string);
				return;
			}
		}}
		medals.add(string);
	}
	public ArrayList<String> getMedals(){
		return medals;
	}
	public String getMedalString(){
		return medalString;
	}
	/**
	 * Counts runs in the grouped list, so [A, A, B] gives "A * 2" and "B". An empty list gives an
	 * empty result.
	 */
	public ArrayList<String> getMedalsDigest(){
		ArrayList<String>palautus=new ArrayList<String>();
		String pal= new String();
		if (medals.size()>0){
			String medal=medals.get(0);
			int k=0;
			for (String s:medals){
				if (s==medal) k++;
				if (s!=medal){
					pal=k>1 ? medal+" * "+k : medal;
					palautus.add(pal);
					medal=s;
					k=1;	
				}
						
			}		
			if (k>1)pal=medal+" * "+k;
			else pal=medal;
			palautus.add(pal);
			return palautus;
		}
		else{
			return palautus;
		}

	}
	public int getNumberOfWarheads() {
		return numberOfWarheads;
	}

	public ArrayList<String> getNewMedals() {
		return newMedals;
	}

	public void setShootMissile() {
		if (hasMissiles){
			missile=true;
		}
		
	}
	public String getComponentMake(int i){
		if(i==1) return "Reynham Industries Thrusters markII";
		if(i==2) return "Weyland Inc. Twin Cannons";
		if(i==3) return "Acme All Power Generator";
		if(i==4) return "Punk Buster Howitzer";
		else return "No component";
	}
	public int getPlayerInt(){
		// Any type other than "Player1" reports 2.
		if (type=="Player1")return 1;
		else return 2;
	}
	public int getTargettingSpeed() {
		return targettingSpeed;
	}
	public void setTargettingSpeed(int targettingSpeed) {
		this.targettingSpeed = targettingSpeed;
	}
	public StellarLocation getLocation() {
		return location;
	}
	public void setLocation(StellarLocation location) {
		this.location = location;
	} 
	public String getShieldsInText(){
		// Integer division, so 6000 shields shows as "Shld: 100".
		String palautus= "Shld: "+shields/60;
		return palautus;
	}
	public String getShot2AmountInText(){
		if (shot2amount>1000) return "Powershots: >1k";
		return "Powershots :"+shot2amount;
	}
	public String getWeaponRechargeInText(){
		if (weaponRecharge==1) return "Wpn: Low";
		else if (weaponRecharge==2) return "Wpn: Med";
		else if (weaponRecharge==3) return "Wpn: High";
		else return null;
		
	}
	public String getThrusterRechargeInText(){
		if (thrusterRecharge==1) return "Spd: Low";
		else if (thrusterRecharge==2) return "Spd: Med";
		else if (thrusterRecharge==3) return "Spd: High";
		else return null;
		
	}
	public String getNumberOfWarheadsinText(){
		// Shows whole missiles only, so 3999 units shows "Msl: 3".
		if (hasMissiles)return "Msl: "+(numberOfWarheads/1000);
		else return "";
	}
	public ArrayList<Incident> getIncidents(){
		return incidents;
	}
}
