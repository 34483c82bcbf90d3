/*
 * One Runnable type whose kind, fixed by the chosen constructor, selects among four jobs. These
 * are driving a header fling frame by frame, running a task and posting its result to a Handler,
 * applying a view property and then starting an animator, or acknowledging a received message
 * before the latch path runs. All jobs share the untyped fields input, data and holder, so the
 * slots each constructor fills must match the casts run() applies for that kind.
 */
package app.appbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.concurrent.CountDownLatch;

import app.async.TaskResult;
import app.async.TaskResults;
import app.callbacks.CallbackAdapter;
import app.messaging.IntentMessage;
import app.messaging.MessageRequest;
import app.messaging.MessengerClient;
import app.support.DispatchRunnable;
import app.tasks.TaskCallable;
import app.tasks.TaskResultConsumer;
import app.viewstate.ViewProperty;
import app.viewsupport.ViewAnimations;
import app.viewsupport.ViewHelpers;

/**
 * Runnable com quatro usos:
 * 0 - fling de scroll contínuo (loop com OverScroller.computeScrollOffset())
 * 1 - executa um callable e posta o resultado no Handler
 * 2 - aplica uma propriedade à view e inicia o ValueAnimator
 * 3 - envia a confirmação da mensagem (google.message_id) e libera o CountDownLatch ao concluir
 */
public final class DelegatingRunnable implements Runnable {
  /**
   * Final, so an instance always performs the same job.
   */
  public final int kind;
  public Object input;
  public Object data;
  public Object holder;

  public DelegatingRunnable(HeaderBehavior holder, CoordinatorLayout input, View data) {
    this.kind = 0;
    this.holder = holder;
    this.input = input;
    this.data = data;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        {
          CoordinatorLayout coord = (CoordinatorLayout) this.input;
          HeaderBehavior behavior = (HeaderBehavior) this.holder;
          View view = (View) this.data;
          if (view != null) {
            OverScroller scroller = behavior.scroller;
            if (scroller != null) {
              if (scroller.computeScrollOffset()) {
                behavior.scrollToOffset(coord, view, behavior.scroller.getCurrY());
                // Re-posts itself for the next animation frame while the scroller still reports
                // movement, moving the view to the scroller's current Y each time. Once the
                // scroller stops, onFlingFinished runs and the loop ends.
                view.postOnAnimation(this);
              } else {
                behavior.onFlingFinished(coord, view);
              }
            }
          }
          return;
        }

      case 1:
        {
          Object result = null;
          try {
            TaskCallable task = (TaskCallable) this.input;
            // Any exception from call() is swallowed and result stays null, so the consumer
            // receives null rather than an error.
            result = task.call();
          } catch (Exception ignored) {
          }
          TaskResultConsumer taskCompletionSource = (TaskResultConsumer) this.data;
          Handler handler = (Handler) this.holder;
          handler.post(new DispatchRunnable(taskCompletionSource, result, 16, false));
          return;
        }

      case 2:
        {
          ViewHelpers.apply((View) this.data, (ViewProperty) this.input);
          ((ValueAnimator) this.holder).start();
          return;
        }

      case 3:
        {
          Intent intent = ((IntentMessage) this.data).intent;
          String messageId = intent.getStringExtra("google.message_id");
          // Falls back to the plain message_id extra when the prefixed one is absent.
          if (messageId == null) {
            messageId = intent.getStringExtra("message_id");
          }
          boolean isEmpty = TextUtils.isEmpty(messageId);
          TaskResult provider;
          // With no usable id no request is sent, but an already completed task still reaches the
          // completion listener below, so that path runs either way.
          if (isEmpty) {
            provider = TaskResults.completed(null);
          } else {
            Bundle bundle = new Bundle();
            Intent intent2 = ((IntentMessage) this.data).intent;
            String id2 = intent2.getStringExtra("google.message_id");
            bundle.putString("google.message_id", id2 != null ? id2 : intent2.getStringExtra("message_id"));
            Intent intent3 = ((IntentMessage) this.data).intent;
            Integer productId = null;
            // The product id is copied only when the extra is present, so the 0 default is never
            // written into the bundle.
            if (intent3.hasExtra("google.product_id")) {
              productId = Integer.valueOf(intent3.getIntExtra("google.product_id", 0));
            }
            if (productId != null) {
              bundle.putInt("google.product_id", productId.intValue());
            }
            bundle.putBoolean("supports_message_handled", true);
            MessengerClient client = MessengerClient.getInstance((Context) this.input);
            int type;
            // Locking on the client makes read-and-increment one step, so two runnables in this
            // block never take the same request id, e.g. 5 then 6.
            synchronized (client) {
              int id = client.nextRequestId;
              client.nextRequestId = id + 1;
              type = id;
            }
            provider = client.send(new MessageRequest(type, 2, bundle, 0));
          }
          CountDownLatch latch = (CountDownLatch) this.holder;
          // Runnable::run executes the completion callback directly on whichever thread completes
          // the task.
          provider.addCompletionListener(Runnable::run, new CallbackAdapter(27, latch));
          return;
        }

    }
  }

  public DelegatingRunnable(View view, ViewAnimations animations, ViewProperty property, ValueAnimator animator) {
    this.kind = 2;
    this.data = view;
    this.input = property;
    this.holder = animator;
  }

  public DelegatingRunnable(Context context, IntentMessage listener, CountDownLatch callback) {
    this.kind = 3;
    this.input = context;
    this.data = listener;
    this.holder = callback;
  }

  /**
   * Sets only kind 1; input (the task), data (the consumer) and holder (the Handler) are public
   * and must be assigned before run().
   */
  public DelegatingRunnable() {
    this.kind = 1;
  }
}
