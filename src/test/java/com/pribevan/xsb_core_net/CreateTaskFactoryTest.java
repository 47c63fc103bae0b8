/*
 * Runs CreateTaskFactory and NetGo against the XsbServer that XsbServerRule provides, with a
 * SumApi proxy from createService turning annotated methods into tasks. Results must reach either
 * a callback object's @MvpNetResult methods, with the extra argument given to createTask appended,
 * or plain lambdas. Server failures, an unreachable server and the signed-in member are covered.
 * Each test waits with await because results arrive off the test's own flow.
 */
package com.pribevan.xsb_core_net;

import static com.pribevan.xsbserver.XsbServerRule.await;
import static org.junit.Assert.assertEquals;

import com.core.network.BaseTask;
import com.core.network.NetGo;
import com.core.network.api.GET;
import com.core.network.api.POST;
import com.pribevan.loginregister.LoginActivity;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.basebean.SessionId;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsbserver.XsbServer;
import com.pribevan.xsbserver.XsbServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class CreateTaskFactoryTest {
    @Rule
    public XsbServerRule rule = new XsbServerRule();

    public interface SumApi {
        @POST("/test/sum")
        BaseTask<RT<Sum>> sum(AddRequest request);

        @GET("/test/member")
        BaseTask<RT<String>> member();
    }

    /**
     * The server reads a and b as request parameters, so the public fields travel under their own
     * names.
     */
    public static class AddRequest {
        public int a;
        public int b;

        AddRequest(int a, int b) {
            this.a = a;
            this.b = b;
        }
    }

    public static class Sum extends BaseResponse {
        public int total;
    }

    /** A screen's callback: records what its @MvpNetResult methods get. */
    public static class Recorder implements NetGoCallBack {
        final List<String> calls = new ArrayList<>();

        /**
         * The plain annotation marks the success method; the netRequestCode 3 method below never
         * fires because every createTask here passes 0, and the asserted lists hold no "request
         * 3".
         */
        @MvpNetResult
        public void success(Sum sum, String row) {
            calls.add("ok " + sum.total + " " + row);
        }

        /**
         * Gets the failure message and code before the extra argument, the order the asserted
         * strings follow.
         */
        @MvpNetResult(isSuccess = false)
        public void fail(String msg, int code, String row) {
            calls.add("fail " + msg + " " + code + " " + row);
        }

        @MvpNetResult(netRequestCode = 3)
        public void otherRequest(Sum sum) {
            calls.add("request 3");
        }
    }

    private final SumApi api = CreateTaskFactory.createService(SumApi.class);

    @Before
    public void sumEndpoint() {
        // a negative first term is refused with the server's code 7
        rule.server.on("/test/sum", request -> {
            int a = Integer.parseInt(request.param("a"));
            // Fail carries code 7 and its message through to every failure path below.
            if (a < 0) throw new XsbServer.Fail(7, "负数不行");
            Sum sum = new Sum();
            sum.total = a + Integer.parseInt(request.param("b"));
            return sum;
        });
        // Answers the requester's member id, which is null until someone signs in.
        rule.server.on("/test/member", request -> request.memberId());
    }

    @Test
    public void createTaskHandsTheDataAndExtraArgsToTheSuccessMethod() throws Exception {
        Recorder recorder = new Recorder();
        // 2 + 3 gives a total of 5 and the extra argument row1 is appended, so the success method
        // records "ok 5 row1".
        CreateTaskFactory.createTask(recorder, "row1", api.sum(new AddRequest(2, 3)), 0);
        await(() -> !recorder.calls.isEmpty());
        assertEquals("[ok 5 row1]", recorder.calls.toString());
    }

    @Test
    public void errorReplyAndUnreachableServerCallTheFailureMethodWithMessageAndCode() throws Exception {
        Recorder recorder = new Recorder();
        CreateTaskFactory.createTask(recorder, "row2", api.sum(new AddRequest(-1, 3)), 0);
        await(() -> recorder.calls.size() == 1);
        // After the stop no connection succeeds, so row3 fails with NET_ERROR_MSG and code -1
        // instead of a server code.
        rule.server.stop();
        CreateTaskFactory.createTask(recorder, "row3", api.sum(new AddRequest(1, 1)), 0);
        await(() -> recorder.calls.size() == 2);
        assertEquals("[fail 负数不行 7 row2, fail " + CreateTaskFactory.NET_ERROR_MSG + " -1 row3]", recorder.calls.toString());
    }

    @Test
    public void netGoAndTheLambdaFormHandResultsToLambdas() throws Exception {
        List<String> calls = new ArrayList<>();
        // These are Kotlin function types, so each Java lambda returns Unit.INSTANCE.
        NetGo.go(api.sum(new AddRequest(4, 5)), sum -> {
            calls.add("ok " + sum.total);
            return Unit.INSTANCE;
        }, (msg, code) -> {
            calls.add("fail " + msg + " " + code);
            return Unit.INSTANCE;
        });
        await(() -> calls.size() == 1);
        // A negative first term reaches the error lambda with the server's code 7, as in the
        // callback-object case.
        NetGo.go(api.sum(new AddRequest(-4, 5)), sum -> Unit.INSTANCE, (msg, code) -> {
            calls.add("fail " + msg + " " + code);
            return Unit.INSTANCE;
        });
        await(() -> calls.size() == 2);
        // The two-argument createTask takes only a success lambda; 1 + 2 records "lambda 3".
        CreateTaskFactory.createTask(api.sum(new AddRequest(1, 2)), sum -> {
            calls.add("lambda " + sum.total);
            return Unit.INSTANCE;
        });
        await(() -> calls.size() == 3);
        assertEquals("[ok 9, fail 负数不行 7, lambda 3]", calls.toString());
    }

    @Test
    public void requestsCarryTheSignedInMember() throws Exception {
        List<String> members = new ArrayList<>();
        NetGo.go(api.member(), m -> {
            members.add(m);
            return Unit.INSTANCE;
        }, (msg, code) -> Unit.INSTANCE);
        await(() -> members.size() == 1);
        // Signing in with the local account makes later requests carry its member, so the second
        // answer is 10001 where the first was null.
        XSBCoreApplication.getInstance().signIn(LoginActivity.localAccount(), new SessionId("s1"));
        NetGo.go(api.member(), m -> {
            members.add(m);
            return Unit.INSTANCE;
        }, (msg, code) -> Unit.INSTANCE);
        await(() -> members.size() == 2);
        assertEquals("[null, 10001]", members.toString());
    }
}
