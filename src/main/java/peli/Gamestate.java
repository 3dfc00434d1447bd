/*
 * Tracks achievements and unlocks them from a map of named game conditions. The constructors set
 * up the conditions and the built-in achievement list. checkForAchievements first refreshes the
 * conditions from the Model and Universe, then marks each unachieved achievement whose required
 * values are all met and applies its effect to the Model. It writes the achievement list to the
 * file named by nimi when anything changed. checkAllreadyAchievedAchievements reapplies the
 * effects of achievements already marked achieved, for instance after setAchievements has replaced
 * the list.
 */
package peli;

import campaign.Universe;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Gamestate  implements Serializable {
	private static final long serialVersionUID = 2283288071025319715L;

	private ArrayList<Achievement> achievements;
	private HashMap<String, Float> globalStatistics;
	private HashMap<String, Float> globalThresholds;
	/**
	 * Current value of each named condition; every achievement's required values are compared
	 * against these.
	 */
	private HashMap<String, Float> conditions;
	Model world;
	Universe maailma;
	private String nimi;
	private ObjectOutputStream obj_out;
	public void setAchievements(ArrayList<Achievement> a){
		achievements = a;
	}
	/**
	 * Leaves world and maailma null, so setWorldAndMaailma has to supply them before conditions
	 * are updated or effects applied.
	 */
	Gamestate(String nimi){
		this.achievements = new ArrayList<Achievement>();
		this.prepareConditions();
		this.prepareAchievements();
		this.prepareStatistics();
		this.nimi = nimi;
	}
	Gamestate(Model world,Universe maailma){
		
		this.world = world;
		this.maailma = maailma;
		this.achievements = new ArrayList<Achievement>();
		this.prepareConditions();
		this.prepareAchievements();
		this.prepareStatistics();
	}
	
	private void prepareStatistics(){
		this.globalStatistics = new HashMap<String,Float>();
		this.globalThresholds = new HashMap<String,Float>();
		
		this.globalStatistics.put("Destroyed Enemies", 0f);
		this.globalStatistics.put("Accuracy",0f);
		this.globalStatistics.put("Level reached",0f);
		
	}
	
	/**
	 * Copies the current level and bullseye count from the Model into conditions, and sets the
	 * scenario the Universe reports as won to 1, adding that name as a new key if it is not there
	 * yet.
	 */
	public void updateConditions(){
		this.conditions.put("Level", (float) world.getLevel());
		this.conditions.put("Bullseyes in one game", (float) world.getNumberOfMiddleShotsInPlay());

		if (this.maailma.getWonScenario()!= "")
			
			this.conditions.put(this.maailma.getWonScenario(), 1f);
		
	}
	/**
	 * Fixes the keys setCondition accepts; Start up is already 1, so Start the Game is met on the
	 * first check.
	 */
	private void prepareConditions(){
		this.conditions = new HashMap<String,Float>();
		this.conditions.put("Start up", 1f);
		this.conditions.put("Bullseyes in one game", 0f);
		this.conditions.put("Level", 0f);
		this.conditions.put("Scenario 1", 0f);
	}
	
	/**
	 * Adds each built-in achievement unless one with the same name is already in the list, so
	 * calling it after setAchievements only fills in the missing ones. The one conditionsMap
	 * object is handed to several achievements and cleared between them.
	 */
	public void prepareAchievements(){
		HashMap<String,Float> conditionsMap = new HashMap<String,Float>();
	
		conditionsMap.put("Start up", 1f);
		Achievement startGame = new Achievement("Start the Game", "Enemy 1 Unlocked!", "Unlocks enemy 1" , conditionsMap, "Unlock enemy" , 1);
		
		/*
		 * If achievement "Start the game" exists already in the achievements, do nothing, otherwise add to achievements.
		 */
		if(achievementExists(startGame)){
			
		} else {
			this.achievements.add(startGame);
		}
		
		
		
		/*
		 * 20 Bull's Eyes in one game.
		 */
		conditionsMap.put("Bullseyes in one game", 20f);
		
		Achievement bullseyes = new Achievement("20 Bullseyes in one game", "Missiles Unlocked!", "Unlocks Missiles" , conditionsMap, "Unlock weapon" , "Missile");
		
		if(achievementExists(bullseyes)){
		} else {
			this.achievements.add(bullseyes);
		}
		
		/*
		 * Reach level 2
		 */
		conditionsMap.clear();
		
		conditionsMap.put("Level", 2f);
		
		Achievement reachLevel2 = new Achievement("Reach level 2", "Nothing happened!", "Nothing happens!" , conditionsMap, "Unlock nothing" , null);
		
		if(achievementExists(reachLevel2)){
		} else {
			this.achievements.add(reachLevel2);
		}
		
		/*-----------------------------------------------------------------------------------------------------
		 * 
		 * SCENARIO ACHIEVEMENTS
		 * 
		 * 
		 */
		
		/*
		 * Complete Scenario 1
		 */
		
		conditionsMap.clear();
		
		conditionsMap.put("Scenario 1", 1f);
		
		Achievement scenario1 = new Achievement("Complete Scenario 1", "Campaign options unlocked!", "Unlocks campaign options" , conditionsMap ,"Unlock option", "Campaign options");
		
		if(achievementExists(scenario1)){
		} else {
			this.achievements.add(scenario1);
		}
	}
	/**
	 * Matches by name only; the other fields of the two achievements are not compared.
	 */
	private boolean achievementExists(Achievement ach){
		for (Achievement achievement : achievements){
			
			if(achievement.nimi.equals(ach.nimi)){
				return true;
			}
		}
		return false;
	}
	/**
	 * Only updates keys created by prepareConditions or updateConditions; an unknown name returns
	 * false and is not added.
	 */
	public boolean setCondition(String cond, float f ){
		if(this.conditions.containsKey(cond)){
			this.conditions.put(cond, f);
			return true;
		} else {
			return false;
		}
	}
	
	/*
	 * Re-applies the effects of all achievements that have already been achieved.
	 */
	public void checkAllreadyAchievedAchievements(){
		for (Achievement a : this.achievements){
			if(a.achieved){
				this.makeProperChanges(a);
			}
		}
	}
	/*
	 * Iterates over all unachieved achievements and checks whether their conditions are now met.
	 * Saves the achievements if any of them changed.
	 */
	public ArrayList<String> checkForAchievements(){
		/*
		 * Returns a list of strings that contain the names of the new achievements that have been achieved.
		 */
		this.updateConditions();
		ArrayList<String> palautus = new ArrayList<String>();
		boolean wasAnythingChanged = false;
		for(Achievement a : this.achievements){
			
			if(!a.achieved &&  checkConditions(a)){
				this.makeProperChanges(a);
				a.achieved = true;
				wasAnythingChanged = true;
				palautus.add(a.nimi);
			}
		}
		// Writes to disk only when at least one achievement became achieved during this call.
		if(wasAnythingChanged){
			this.save();
		}
		return palautus;
	}

	/**
	 * Picks the effect from typeOfChange: Unlock enemy passes valueOfChange to the Model as an
	 * Integer enemy number, and Unlock weapon sets the missile flag when the value text contains
	 * Missile. Unlock option and any other type, such as Unlock nothing, change nothing here.
	 */
	private void makeProperChanges(Achievement a) {
		if(a.typeOfChange.equals("Unlock enemy")){
			
			this.world.unLockEnemy((Integer)a.valueOfChange);	
		}
		if(a.typeOfChange.equals("Unlock weapon") && (((String)a.valueOfChange).contains("Missile"))){
				
				this.world.canHaveMissiles = true;
		}
		if(a.typeOfChange.equals("Unlock option")){

		}
	}
	
	/**
	 * Serializes only the achievement list, not the whole Gamestate, to the file named nimi; I/O
	 * errors are printed and otherwise ignored.
	 */
	private void save(){
		
		try {
			FileOutputStream f_out = new FileOutputStream(nimi);

				// Write object with ObjectOutputStream
			obj_out = new ObjectOutputStream (f_out);

				// Write object out to disk
			obj_out.writeObject(achievements);
			obj_out.close();
			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Returns false both for an unknown name and for a known achievement that is not yet achieved.
	 */
	public boolean checkAchievement(String s){
		for(Achievement a : this.achievements){
			if(a.nimi.equals(s)) return a.achieved;
		}
		return false;
		
	}

	/**
	 * An achievement is met when every required key exists and its current value is at least the
	 * required one; for Reach level 2, a Level of 2 or 3 passes and 1 fails. An empty requirement
	 * map passes.
	 */
	private boolean checkConditions(Achievement a){
		for (String s : a.conditions.keySet()){
			if (! this.conditions.containsKey(s) || Float.compare(this.conditions.get(s), a.conditions.get(s))<0) return false;
		}
		return true;
	}
	
	/**
	 * Returns the live list, so changes made by callers affect this Gamestate.
	 */
	public ArrayList<Achievement> getAchievements(){
		return this.achievements;
	}
	public void setWorldAndMaailma(Model world, Universe maailma) {
		this.world = world;
		this.maailma = maailma;
	}
}
