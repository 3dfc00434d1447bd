/*
 * Holds the tuning values of one explosion: mass dampening, temperature, a mass multiplier, flame,
 * interval, random and static factors, and a lifetime. Values come either from the defaults in the
 * no-argument constructor or all at once from the eight-argument one, and copyMe gives a separate
 * object holding the same eight values.
 */
package peli;

public class Explosion {
	

	int randomFactorial = 15;
	float staticFactorial = 0.1f;
	int massMultiplier;
	int flameMultiplier = 10;
	int intervalBetweenFlames = 30;
	int timeToLive = 10000;
	float massDampening;
	int temperature;

	public int getMassMultiplier() {
		return massMultiplier;
	}

	public void setMassMultiplier(int massMultiplier) {
		this.massMultiplier = massMultiplier;
	}

	Explosion() {
		massDampening = 0.95f;
		temperature = 1000;
		massMultiplier = 1;

		randomFactorial = 15;
		staticFactorial = 0.1f;
		flameMultiplier = 10;
		intervalBetweenFlames = 30;
		timeToLive = 10000;
	}

	Explosion(float dampening, int temp, int massMult, int randFactor,
			float statFactor, int flameMult, int flamesApart, int ttl) {
		massDampening = dampening;
		temperature = temp;
		massMultiplier = massMult;

		randomFactorial = randFactor;
		staticFactorial = statFactor;
		flameMultiplier = flameMult;
		intervalBetweenFlames = flamesApart;
		timeToLive = ttl;
	}

	/**
	 * Starts from the defaults and then overwrites all eight fields, so the copy matches this one;
	 * since every field is a primitive, later setter calls on either object leave the other
	 * unchanged.
	 */
	public Explosion copyMe() {
		Explosion ex = new Explosion();
		ex.massDampening = massDampening;
		ex.temperature = temperature;
		ex.massMultiplier = massMultiplier;

		ex.randomFactorial = randomFactorial;
		ex.staticFactorial = staticFactorial;
		ex.flameMultiplier = flameMultiplier;
		ex.intervalBetweenFlames = intervalBetweenFlames;
		ex.timeToLive = timeToLive;
		return ex;
	}

	public float getMassDampening() {
		return massDampening;
	}

	public void setMassDampening(float massDampening) {
		this.massDampening = massDampening;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

}
