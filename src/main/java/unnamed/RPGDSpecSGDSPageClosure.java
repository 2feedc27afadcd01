/*
 * When run, stores the page's spin value as its subfield count, enables Next only if that value is
 * positive, clears the info area, repaints, and clears okayToGo.
 */
package unnamed;

final class RPGDSpecSGDSPageClosure implements Runnable {

	private final RPGDSpecSGDSPage page;
	
	RPGDSpecSGDSPageClosure(RPGDSpecSGDSPage aSpecSGDSPage){
		page = aSpecSGDSPage;

	}
	public void run() {
		
		page.subfieldCount = page.value;
		page.base.enableNext(page.value > 0);
		// reset the information area message
		page.base.clearInfoAreaText();
		page.base.repaint();
		page.okayToGo= false;
		System.out.println("Processing end: " + page.value);

	}

}
