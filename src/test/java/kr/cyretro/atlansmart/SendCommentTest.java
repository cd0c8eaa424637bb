package kr.cyretro.atlansmart;

import static kr.cyretro.atlansmart.DriveTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Chapter.SendCommentMapChapter;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.server.CommentPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Send comment: 122 -> 123 -> 124 -> the server stand-in -> 125 -> 122. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class SendCommentTest {

    /** Signed in, the comment map's place (its centre, then one chosen by search) goes with a type and a text to the server; continue opens a new comment map. */
    @Test
    public void commentOnChosenPlaceReachesServer() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        MgrConfig.getInstance().m_stUserInfo.userId = "tester";
        ModuleDraw.getInstance().setCenterPosition(new GeoPoint((int) (127.0276 * 524288.0), (int) (37.4979 * 524288.0)));

        sm.onEvent(122);                                       // the home menu's send comment
        assertEquals(SendCommentMapChapter.class, sm.currentNode.chapter.getClass());
        TextView mapAddress = sm.currentNode.chapter.rootView.findViewById(R.id.tv_addr);
        waitFor(() -> mapAddress.getText().length() > 0);     // the map shows its centre's address
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.confirm_btn));
        assertEquals(123, sm.getStateId());
        assertFalse(((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.tv_addr)).getText().toString().contains("\n"));   // the map's point, its address once
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.top_search_layout));
        HomeTest.searchFor(sm, "BBQ");                         // the place is chosen by search instead
        ListView found = sm.currentNode.chapter.rootView.findViewById(R.id.unisearchresult_listview);
        Screens.click(found.getChildAt(0));
        assertEquals(123, sm.getStateId());
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.confirm_btn));
        assertEquals(124, sm.getStateId());
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.send_comment_type_road));
        ((EditText) sm.currentNode.chapter.rootView.findViewById(R.id.send_comment_text)).setText("The bridge is closed");
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.send_comment_send));
        waitFor(() -> sm.getStateId() == 125);

        Map<String, String> comment = CommentPart.comments.get(CommentPart.comments.size() - 1);
        assertEquals("tester", comment.get("userid"));
        assertEquals("1", comment.get("icontype"));
        assertEquals("The bridge is closed", comment.get("memo"));
        assertEquals(127.0301, Double.parseDouble(comment.get("curx")), 1e-5);   // Gangnam BBQ House
        assertEquals(37.5000, Double.parseDouble(comment.get("cury")), 1e-5);

        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.sendCommentEndContinueButton));
        assertEquals(SendCommentMapChapter.class, sm.currentNode.chapter.getClass());
        assertTrue(MgrConfig.getInstance().getSendCommentMapActiveFlag());
        sm.currentNode.chapter.onPageReady();                  // back: the flow ends at the home list
        assertEquals(120, sm.getStateId());
        assertFalse(MgrConfig.getInstance().getSendCommentMapActiveFlag());   // search is itself again
    }
}
