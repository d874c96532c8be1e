// Stand-in for android-irr's (net.mediavrog.irr) IrrLayout, which no registry serves: the rating
// nudge placed in a layout. It builds its own small view (a text and two buttons) and is visible
// only while DefaultRuleEngine says the nudge is due. The flow: NUDGE "Enjoying the app?" - yes
// leads to RATE, no to FEEDBACK; there the accept button calls the listener's onAccept(context,
// state) and the other onDismiss(context, state). Either records the decision and hides the
// layout (its state becomes DISMISSED).
package net.mediavrog.irr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IrrLayout extends FrameLayout {

    public enum State {NUDGE, RATE, FEEDBACK, DISMISSED}

    public interface OnUserDecisionListener {
        void onAccept(Context context, State state);

        void onDismiss(Context context, State state);
    }

    private final TextView text;
    private final Button acceptButton;
    private final Button declineButton;
    private State state;
    private OnUserDecisionListener listener;

    public IrrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        text = new TextView(context);
        box.addView(text);
        LinearLayout buttons = new LinearLayout(context);
        declineButton = new Button(context);
        acceptButton = new Button(context);
        buttons.addView(declineButton);
        buttons.addView(acceptButton);
        box.addView(buttons);
        addView(box);

        acceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == State.NUDGE) {
                    show(State.RATE);
                } else {
                    decide(true);
                }
            }
        });
        declineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == State.NUDGE) {
                    show(State.FEEDBACK);
                } else {
                    decide(false);
                }
            }
        });
        show(State.NUDGE);
    }

    public void setOnUserDecisionListener(OnUserDecisionListener listener) {
        this.listener = listener;
    }

    private void show(State newState) {
        state = newState;
        switch (newState) {
            case NUDGE:
                text.setText("Enjoying the app?");
                acceptButton.setText("Yes");
                declineButton.setText("Not really");
                break;
            case RATE:
                text.setText("How about a rating on the Play Store?");
                acceptButton.setText("Rate");
                declineButton.setText("Not now");
                break;
            case FEEDBACK:
                text.setText("Would you tell us what to improve?");
                acceptButton.setText("Give feedback");
                declineButton.setText("Not now");
                break;
        }
        setVisibility(DefaultRuleEngine.isNudgeDue(getContext()) ? VISIBLE : GONE);
    }

    private void decide(boolean accepted) {
        State decided = state;
        DefaultRuleEngine.trackDecision(getContext(), decided);
        state = State.DISMISSED;
        setVisibility(GONE);
        if (listener != null) {
            if (accepted) {
                listener.onAccept(getContext(), decided);
            } else {
                listener.onDismiss(getContext(), decided);
            }
        }
    }
}
