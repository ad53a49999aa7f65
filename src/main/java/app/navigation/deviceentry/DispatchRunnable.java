/*
 * Runs one of three UI or callback tasks, chosen by the integer kind, on whichever thread executes
 * it. The three Object fields hold a different type for each kind, and run casts them to match, so
 * a mismatch fails with ClassCastException.
 */
package app.navigation.deviceentry;

import android.graphics.Color;
import android.view.ViewGroup;

import gateways.ErrorOwner;
import gateways.SaveGatewaysTransaction;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import io.mirilin.ecogenie.ui.main.home.entry.component.FoldTextView;

import java.util.List;

/**
 * 按构造时的 kind 执行三种任务之一
 */
public final class DispatchRunnable implements Runnable{
    /**
     * For kind 0 this is a ViewGroup, for kind 1 a FoldTextView, and for any other kind an
     * ErrorOwner.
     */
    public final Object target;
    public final Object callback;
    public final Object value;

    //方法逻辑根据构造时候的kind判断
    public final int kind;

    //折叠文本任务 构造1
    public DispatchRunnable(FoldTextView foldTextView, String html, Function1 function) {
        // Fixed to 1 so that run applies the text to the fold view.
        kind = 1;
        this.target = foldTextView;
        this.value = html;
        this.callback = function;
    }

    //通用构造，由 kind 选择 run 的分支
    public DispatchRunnable(Object target, Object callback, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.value = value;
    }


    @Override
    public final void run() {
        //根据构造时候的kind判断
        switch (kind) {
            case 0:
                //tag 为 FALSE 时清除背景并回调列表大小
                ViewGroup viewGroup = (ViewGroup) target;
                Function1 function1 = (Function1) this.callback;
                List list = (List) this.value;
                Intrinsics.checkNotNullParameter(viewGroup, "$this_changeBackgroundWithList");
                Intrinsics.checkNotNullParameter(list, "$list");
                // A tag that is null or TRUE skips all work. For example, with tag FALSE and a
                // list of 3, the background turns transparent and the callback gets 3.
                if (Intrinsics.areEqual(viewGroup.getTag(), Boolean.FALSE)) {
                    viewGroup.setBackgroundColor(Color.TRANSPARENT);
                    if (function1 != null) {
                        function1.invoke(list.size());
                    }
                }
                break;
            case 1:
                ((FoldTextView) target).applyFoldedText((String) this.value, (Function1) this.callback);
                break;
            // Any kind other than 0 and 1, such as 2, lands here.
            default:
                //把异常交给回调
                ErrorOwner errorOwner = (ErrorOwner) target;
                SaveGatewaysTransaction saveGatewaysTransaction = (SaveGatewaysTransaction) this.callback;
                Throwable th = (Throwable) this.value;
                // onError receives the owner field of the ErrorOwner, not the ErrorOwner itself.
                saveGatewaysTransaction.onError(errorOwner.owner, th);
                break;
        }
    }
}
