/*
 * Hyperlink listener that follows activated links inside the given editor pane by loading the
 * target URL into it, ignoring hover enter and exit events. When loading fails, it shows the
 * page's MSG_LINKERROR message in the guide's info area, reaching the private strings through
 * GuidePage.getStrings.
 */
package com.ibm.as400ad.code400.guides;

import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class GuidePageClosure
            implements HyperlinkListener {
        private final GuidePage page;
        private final JEditorPane finalPane;

        GuidePageClosure(JEditorPane pane, GuidePage guidepage)        {
            finalPane = pane;
            page = guidepage;
        }
        public void hyperlinkUpdate(HyperlinkEvent e)
           {
           try
              {
              if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                 {
                 finalPane.setPage(e.getURL());
                 }
              }
           catch(IOException ioe)
              {
              page.guide.issueInfoAreaMessage(GuidePage.getStrings(page).getString("MSG_LINKERROR"));
              }
           }
    }
