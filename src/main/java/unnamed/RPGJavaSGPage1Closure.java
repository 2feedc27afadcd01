/*
 * Runs a silent lookup of the page's class and passes the result to its guide.
 */
package unnamed;

final class RPGJavaSGPage1Closure implements Runnable {
	
	private final RPGJavaSGPage1 page;
	
	RPGJavaSGPage1Closure(RPGJavaSGPage1 page) { this.page = page; }
	
	public void run() {
		RPGJavaSGPage1.getGuide(page).setClassObject(page.getClassObject(false));
	}

}
