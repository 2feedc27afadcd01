/*
 * Data-structure page that emits the LINE_DSPEC_DTA spec line instead.
 */
package unnamed;

public class RPGDSpecSGDtaPage extends RPGDSpecSGDSPage {

	public RPGDSpecSGDtaPage(RPGDSpecSG target, int specType) {
		super(target, specType);
	}

	protected String getSpec() {
		return LINE_DSPEC_DTA;
	}


}
