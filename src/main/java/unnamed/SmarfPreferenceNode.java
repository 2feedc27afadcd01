package unnamed;

import com.ibm.ivb.jface.parts.PreferenceNode;

/**
 * Base of the Communication Console's server pages: a preference page
 * whose settings are written as soon as they change, so it needs no
 * saveSettings of its own.
 */
public class SmarfPreferenceNode extends PreferenceNode {
}
