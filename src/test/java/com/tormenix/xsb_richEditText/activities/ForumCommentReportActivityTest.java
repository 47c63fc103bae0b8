/*
 * Robolectric tests for the report screen, opened through its router string with id and ReportType
 * extras the way forum screens open it. Signed out, it asks for sign-in with request code 134 and
 * finishes when that is cancelled. Signed in, it checks a reason is chosen and that reason 5 has
 * extra text. It then sends the report, which the local server stores in its forum_reports table.
 * A second report of the same target is refused, and the screen stays open. ReportType 2 sends a
 * reply report.
 */
package com.tormenix.xsb_richEditText.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.loginregister.LoginActivity;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.SessionId;
import com.pribevan.xsbserver.XsbServerRule;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditTex.databinding.AreActivityReportBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumCommentReportActivityTest {
    @Rule
    public XsbServerRule rule = new XsbServerRule();

    /** Opens the report route with id and ReportType from a screen, as the forum screens do. */
    private static ForumCommentReportActivity open(String id, String reportType) {
        // The caller only needs to start the route. The started intent is captured and must
        // resolve to the report activity before that activity is built from it.
        Activity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("ReportType", reportType);
        JumpUtils.activityJump(caller, R.string.are_router_forum_report, extras);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ForumCommentReportActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ForumCommentReportActivity.class, intent).setup().get();
    }

    private static AreActivityReportBinding views(Activity report) {
        // The binding is bound from the parent of the report button, the layout's root.
        return AreActivityReportBinding.bind((View) report.findViewById(R.id.rtvReport).getParent());
    }

    @Test
    public void opensBehindSignInAndClosesWhenTheUserComesBackSignedOut() {
        // No account is signed in here, so the screen asks for sign-in straight away.
        ForumCommentReportActivity report = open("1001", "1");
        ShadowActivity.IntentForResult login = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(134, login.requestCode);
        assertEquals(LoginActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(login.intent, 0).activityInfo.name);
        // A cancelled sign-in with no data closes the report screen.
        shadowOf(report).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(report.isFinishing());
    }

    @Test
    public void checksTheReasonThenSendsPostAndCommentReportsToTheirEndpoints() throws Exception {
        XSBCoreApplication.getInstance().signIn(LoginActivity.localAccount(), new SessionId("s1"));
        ForumCommentReportActivity report = open("1001", "1");
        AreActivityReportBinding v = views(report);
        // With no radio button checked, the screen only shows a toast and sends nothing.
        v.rtvReport.performClick();
        assertEquals("请选择一个举报理由", ShadowToast.getTextOfLatestToast());
        // Reason 5 also needs the supplementary text before it is sent.
        v.rb5.setChecked(true);
        v.rtvReport.performClick();
        assertEquals("请填写其他补充说明", ShadowToast.getTextOfLatestToast());

        v.edtContent.setText("冒用他人身份");
        v.rtvReport.performClick();
        // The stored rows are read only after the screen finishes, which happens on a successful
        // reply.
        List<JSONObject> reports = rule.server.store().table("forum_reports");
        XsbServerRule.await(report::isFinishing);
        assertEquals("举报成功，我们会尽快核实处理", ShadowToast.getTextOfLatestToast());
        JSONObject sent = reports.get(0);
        assertEquals("post", sent.getString("kind"));
        assertEquals("1001", sent.getString("targetId"));
        // The type is the number of the checked reason, 5 here and 2 for rb2 below.
        assertEquals(5, sent.getIntValue("type"));
        assertEquals("冒用他人身份", sent.getString("otherText"));
        assertEquals(LoginActivity.localAccount().id, sent.getString("memberId"));

        // a refused report shows the server's message and keeps the screen
        ForumCommentReportActivity again = open("1001", "1");
        views(again).rb1.setChecked(true);
        views(again).rtvReport.performClick();
        XsbServerRule.await(() -> "您已举报过，请勿重复举报".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // ReportType 2 with a reply id is stored as the second row, with kind reply.
        ForumCommentReportActivity comment = open("r1001-1", "2");
        AreActivityReportBinding c = views(comment);
        c.rb2.setChecked(true);
        c.rtvReport.performClick();
        XsbServerRule.await(comment::isFinishing);
        assertEquals("reply", reports.get(1).getString("kind"));
        assertEquals("r1001-1", reports.get(1).getString("targetId"));
        assertEquals(2, reports.get(1).getIntValue("type"));
    }
}
