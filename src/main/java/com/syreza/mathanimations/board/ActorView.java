/*
 * Builds and runs one lesson screen: fixed buttons placed from the screen size, a nearly
 * transparent full-screen overlay holding a MathKeyboard, and a badge over the input button.
 * loadActor finishes any running Transition and passes the new index to a SelectActorAction, while
 * setActorIdx tears down the old Transition, builds the one for the index, sets the subtitle and
 * button visibility, and prepares it. updateActor is the per-frame entry that forwards timing to
 * the current Transition and draws it. applyKeyboardMode sets up the keyboard for the current
 * index, then runTransition slides the overlay with FloatAnimator callbacks. Shared state lives in
 * static MathConfig fields, such as screen size, the sound and hint flags, and this view
 * registered as currentPad.
 */
package com.syreza.mathanimations.board;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.syreza.mathanimations.LevelInfo;
import com.syreza.mathanimations.MenuAdapter;
import com.syreza.mathanimations.R;
import com.syreza.mathanimations.geometry.BoundedImageView;
import com.syreza.mathanimations.geometry.Callback;
import com.syreza.mathanimations.geometry.ColorUtil;
import com.syreza.mathanimations.geometry.FloatAnimator;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.PressableImageView;
import com.syreza.mathanimations.geometry.StringTable;
import com.syreza.mathanimations.scenes.ArcScene;
import com.syreza.mathanimations.scenes.AngleScene;
import com.syreza.mathanimations.scenes.AboutTransition;
import com.syreza.mathanimations.scenes.ClockTransition;
import com.syreza.mathanimations.scenes.FadeScene;
import com.syreza.mathanimations.scenes.CircleScene;
import com.syreza.mathanimations.scenes.ColorSwapTransition;
import com.syreza.mathanimations.scenes.AdditionBarsTransition;
import com.syreza.mathanimations.scenes.DivisionGridTransition;
import com.syreza.mathanimations.scenes.DecimalPairScene;
import com.syreza.mathanimations.scenes.DecimalScene;
import com.syreza.mathanimations.scenes.GridTransition;
import com.syreza.mathanimations.scenes.FractionTransition;
import com.syreza.mathanimations.scenes.ArrayTransition;
import com.syreza.mathanimations.scenes.DualBallScene;
import com.syreza.mathanimations.scenes.SubtractionTransition;
import com.syreza.mathanimations.scenes.DivisionTransition;
import com.syreza.mathanimations.scenes.DurationTransition;
import com.syreza.mathanimations.scenes.EquationScene;
import com.syreza.mathanimations.scenes.FractionSumTransition;
import com.syreza.mathanimations.scenes.FractionScene;
import com.syreza.mathanimations.scenes.FrameScene;
import com.syreza.mathanimations.scenes.IndexedTransition;
import com.syreza.mathanimations.scenes.LineScene;
import com.syreza.mathanimations.scenes.AdditionTransition;
import com.syreza.mathanimations.scenes.PointScene;
import com.syreza.mathanimations.scenes.PulseTransition;
import com.syreza.mathanimations.scenes.RandomDigitsScene;
import com.syreza.mathanimations.scenes.FormulaTransition;
import com.syreza.mathanimations.scenes.RandomShapeTransition;
import com.syreza.mathanimations.scenes.SubtractionDecimalTransition;
import com.syreza.mathanimations.scenes.SingleBarTransition;
import com.syreza.mathanimations.scenes.SingleShapeTransition;
import com.syreza.mathanimations.scenes.SlideTransition;
import com.syreza.mathanimations.scenes.SquareRootScene;
import com.syreza.mathanimations.scenes.DivisionScene2Transition;
import com.syreza.mathanimations.scenes.TextPairScene;
import com.syreza.mathanimations.scenes.CanvasTransition;
import com.syreza.mathanimations.scenes.ToggleScene;
import com.syreza.mathanimations.scenes.TriangleScene;
import com.syreza.mathanimations.scenes.Transition;

/**
 * This FrameLayout hosts the current Transition together with the back, sound, rating, replay,
 * share and input buttons and a keyboard overlay. The lint suppression is needed because the only
 * constructor takes the root ActorView and LayoutBounds and gets its Context from MathConfig.activity.
 */
@SuppressLint("ViewConstructor")
public class ActorView extends FrameLayout {
    /**
     * Shown over the input button only for indices in isInputActor, and hidden again for those
     * when MathConfig.animationEnabled is set.
     */
    public final BoundedImageView hotBadge;
    public final PressableImageView inputButton;
    /**
     * The outer view of the same simple name from the parent package; setActorIdx writes each
     * lesson title into its subtitleView.
     */
    final com.syreza.mathanimations.ActorView root;
    /**
     * The lesson now playing, or null after loadActor hands it to finish or releaseActor drops it;
     * updateActor draws nothing while it is null.
     */
    Transition currentActor;
    /**
     * Picks the branch taken by runTransition and playOrQueue; setActorIdx clears it for every new
     * lesson.
     */
    boolean inTransition;
    PressableImageView ratingButton;
    PressableImageView replayButton;
    PressableImageView shareButton;
    PressableImageView soundButton;
    PressableImageView backButton;
    /**
     * Index last passed to setActorIdx; applyKeyboardMode, onBackClicked and isOperatorInput all
     * read it rather than taking an argument.
     */
    int actorIdx;
    PressableImageView overlay;
    MathKeyboard keyboard;
    /**
     * Cache written by getTotalTime each time it is called.
     */
    float totalTime;
    /**
     * Set by loadActor once any lesson has been requested.
     */
    public boolean started;
    FlyingBadge flyingBadge;
    int lastIndex;

    /**
     * The Context comes from MathConfig.activity, so that field must be set before this view is
     * built.
     */
    public ActorView(com.syreza.mathanimations.ActorView root, LayoutBounds bounds) {
        super(MathConfig.activity);
        this.root = root;
        // Each new instance replaces the previous one as MathConfig.currentPad.
        MathConfig.currentPad = this;
        lastIndex = -1;

        flyingBadge = new FlyingBadge(this);
        // Start point and extent are screen fractions; on a 1080 x 1920 screen the arguments are
        // 864, 1228.8 and 540.
        flyingBadge.launch(MathConfig.screenWidth * 0.8f, MathConfig.screenHeight * 0.64f,
                MathConfig.screenWidth * 0.5f);

        // Every button is a 50 x 50 scaled square placed by translation, not by layout gravity, so
        // its position is the top-left offset from this FrameLayout.
        backButton = new PressableImageView();
        backButton.setImageUp(R.drawable.back);
        backButton.setImageDown(R.drawable.back_down);
        addView(backButton, new FrameLayout.LayoutParams(MathConfig.scale(50), MathConfig.scale(50)));
        backButton.setTranslationX(MathConfig.scale(3));
        backButton.setTranslationY(MathConfig.scale(33));
        backButton.setMyClickListener(new ActorStartClickListener(this));

        soundButton = new PressableImageView();
        // Subtracting one button width puts the right edge of the button on the right edge of the
        // screen.
        soundButton.setTranslationX(MathConfig.screenWidth - dp(50));
        soundButton.setTranslationY(MathConfig.scale(33));
        addView(soundButton, new FrameLayout.LayoutParams(MathConfig.scale(50), MathConfig.scale(50)));
        // The icon is chosen from MathConfig.soundEnabled before the toggle listener is attached,
        // so the first frame shows the current setting.
        updateSoundIcon();
        soundButton.setMyClickListener(new SoundToggleListener(this));

        ratingButton = new PressableImageView();
        ratingButton.setImageUp(R.drawable.ratingstar);
        ratingButton.setImageDown(R.drawable.ratingstar_down);
        addView(ratingButton, new FrameLayout.LayoutParams(MathConfig.scale(50), MathConfig.scale(50)));
        ratingButton.setTranslationX(dp(3));
        ratingButton.setTranslationY(MathConfig.screenHeight * 0.84f);
        ratingButton.setMyClickListener(new NoOpClickListener(this));
        // Drawn at 20 percent opacity and disabled, so it shows but takes no taps.
        ratingButton.setAlpha(0.2f);
        ratingButton.setEnabled(false);

        replayButton = new PressableImageView();
        replayButton.setImageUp(R.drawable.replay);
        replayButton.setImageDown(R.drawable.replay_down);
        addView(replayButton, new FrameLayout.LayoutParams(MathConfig.scale(50), MathConfig.scale(50)));
        // Shares the 0.84-height row with the rating button, at the opposite edge.
        replayButton.setTranslationX(MathConfig.screenWidth - dp(50));
        replayButton.setTranslationY(MathConfig.screenHeight * 0.84f);
        replayButton.setMyClickListener(new ClearClickListener(this));

        shareButton = new PressableImageView();
        shareButton.setImageUp(R.drawable.share);
        shareButton.setImageDown(R.drawable.share_down);
        addView(shareButton, new FrameLayout.LayoutParams(MathConfig.scale(50), MathConfig.scale(50)));
        // Centred horizontally by taking half a button width off the midpoint; with a width of
        // 1080 and a scale of 2 this is 540 - 100 / 2 = 490.
        shareButton.setTranslationX(MathConfig.screenWidth / 2 - dp(50) / 2);
        shareButton.setTranslationY(dp(33));
        shareButton.setMyClickListener(new ActorPlayClickListener(this));

        inputButton = new PressableImageView();
        inputButton.setImageUp(R.drawable.input);
        inputButton.setImageDown(R.drawable.input_down);
        addView(inputButton, new FrameLayout.LayoutParams(MathConfig.scale(50), MathConfig.scale(50)));
        inputButton.setTranslationX(MathConfig.screenWidth / 2 - dp(50) / 2);
        // Centred like the share button but placed at 0.83 of the height, just above the bottom
        // row of the rating and replay buttons.
        inputButton.setTranslationY(MathConfig.screenHeight * 0.83f);
        inputButton.setMyClickListener(new ActorToggleClickListener(this));

        // The overlay spans the whole screen with an alpha of 0.01, nearly invisible but still
        // drawn. It is added after the buttons, so FrameLayout draws it over them.
        overlay = new PressableImageView(getContext(), MathConfig.rect(0, 0, MathConfig.screenWidth, MathConfig.screenHeight));
        overlay.setBackgroundColor(ColorUtil.packColor(0, 0, 0, 0.01));
        keyboard = new MathKeyboard(MathConfig.rect(0, dp(60), dp(300), dp(330)));
        overlay.addView(keyboard);
        addView(overlay);
        // Both the overlay and its keyboard start hidden; runTransition unhides them when the
        // keyboard is opened.
        overlay.setHidden(true);
        keyboard.setHidden(true);
        overlay.setMyClickListener(new ActorShowClickListener(this));

        // Added last, so it draws above the overlay as well as the buttons.
        hotBadge = new BoundedImageView(getContext());
        hotBadge.setImageResource(R.drawable.hot);
        // Anchored to the input button's translation at this moment, offset by dp(5) and dp(10),
        // with dp(30) extents, so moving the input button later does not move the badge.
        hotBadge.bounds.setBounds(inputButton.getTranslationX() - dp(5), inputButton.getTranslationY() - dp(10), dp(30), dp(30));
        hotBadge.setAlpha(0.65f);
        addView(hotBadge);
    }

    void setBG(boolean flag) {
    }

    /**
     * Shorthand for MathConfig.scale, used for every size and offset in this view.
     */
    static float dp(float v) {
        return MathConfig.scale(v);
    }

    /**
     * Looks the given text up in StringTable; several lessons pass literal formulas such as "π"
     * through it so the table can supply the displayed form.
     */
    static String translate(String s) {
        return StringTable.lookup(s);
    }

    /**
     * Per-frame entry. A negative delay is clamped to 0, then the current Transition gets
     * setProgress, update and draw in that order. The field is read into a local, so the null
     * check and the three calls use one reference even if another thread swaps currentActor in
     * between. The method is synchronized on this view and always returns 0.
     */
    public synchronized float updateActor(float delay, float canvasElapsedMs) {
        if (delay < 0) {
            delay = 0;
        }
        Transition actor = this.currentActor;
        if (actor != null) {
            actor.setProgress(delay, canvasElapsedMs);
            actor.update();
            actor.draw();
        }
        return 0;
    }

    /**
     * Reads MathConfig.soundEnabled at call time, so it has to be called again after that flag
     * changes for the icon to follow.
     */
    void updateSoundIcon() {
        if (MathConfig.soundEnabled) {
            soundButton.setImageUp(R.drawable.soundon);
            soundButton.setImageDown(R.drawable.soundon_down);
        } else {
            soundButton.setImageUp(R.drawable.soundoff);
            soundButton.setImageDown(R.drawable.soundoff_down);
        }
    }

    /**
     * If a lesson is running, the callback is handed to its finish and the field is cleared at
     * once, so the next lesson loads whenever finish invokes the callback. With no current lesson,
     * as on the first call after construction, the callback runs right away on this thread.
     */
    public void loadActor(int newIndex) {
        started = true;
        MathConfig.actorView.actorSelected = true;
        Callback finishCallback = new SelectActorAction(this, newIndex);
        if (currentActor != null) {
            currentActor.finish(finishCallback);
            currentActor = null;
            return;
        }
        finishCallback.invoke();
    }

    /**
     * With hints showing, the callback runs at once. With hints off and inTransition set, it is
     * handed to runTransition, which may also receive a null callback. Otherwise a non-null
     * callback runs at once.
     */
    public void playOrQueue(Callback callback) {
        if (MathConfig.showHints) {
            if (callback != null) {
                callback.invoke();
            }
        } else if (inTransition) {
            runTransition(callback, false);
        } else if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Both branches set MathConfig.showHints before animating, so any playOrQueue call while the
     * slide runs invokes its callback directly instead of starting a second slide.
     */
    void runTransition(Callback callback, boolean canceled) {
        if (!inTransition) {
            overlay.setHidden(false);
            keyboard.setHidden(false);
            keyboard.startBlinking();
            // Places the overlay one full screen height above centre; with a height of 1920 its y
            // is 960 - 1920 = -960, while the keyboard inside is centred at 960.
            overlay.bounds.setPosition(MathConfig.screenWidth / 2, (MathConfig.screenHeight / 2) - MathConfig.screenHeight);
            keyboard.layoutBounds.setPosition(MathConfig.screenWidth / 2, MathConfig.screenHeight / 2);
            MathConfig.showHints = true;
            // The exit action receives the caller's callback and runs after the 0.45 animation
            // completes.
            new FloatAnimator().animate(0.45f, new ActorSlideUpCallback(this), new ActorExitAction(this, callback));
            return;
        }
        // Only the overlay is unhidden here; the keyboard keeps the state it already has.
        overlay.setHidden(false);
        overlay.bounds.setPosition(MathConfig.screenWidth / 2, MathConfig.screenHeight / 2);
        MathConfig.showHints = true;
        // Starts from the centred position and runs the slide-down step with an enter action that
        // carries the callback.
        new FloatAnimator().animate(0.45f, new ActorSlideDownCallback(this), new ActorEnterAction(this, callback));
    }

    void onHide() {
    }

    /**
     * Ignored while hints are showing; otherwise reloads the lesson at the current index through
     * loadActor.
     */
    void onBackClicked(PressableImageView btn) {
        if (!MathConfig.showHints) {
            selectActor(actorIdx);
        }
    }

    /**
     * Loads index 0, which builds a FrameScene with the share and input buttons made invisible.
     */
    public void reset() {
        selectActor(0);
    }

    void selectActor(int newIndex) {
        loadActor(newIndex);
    }

    void applyKeyboardMode(PressableImageView btn) {
        // pendingCount is copied from actorIdx on every call, even when the mode switch below is
        // skipped.
        keyboard.pendingCount = this.actorIdx;
        if (!inTransition) {
            // Defaults first: length 4, both inputs disabled, no simple mode, no sequence mode.
            // Indices not listed in the switch keep these defaults and get no setKeyBoardMode
            // call, so they keep whatever mode string was set last.
            keyboard.simpleMode = false;
            keyboard.sequenceMode = false;
            keyboard.leftInput.maxDigits = 4;
            keyboard.rightInput.maxDigits = 4;
            keyboard.leftInput.fixedPoint = false;
            keyboard.rightInput.fixedPoint = false;
            // Groups of indices that share a mode get identical settings; only the digit limit,
            // fixedPoint and simpleMode differ from the defaults.
            switch (actorIdx) {
                case 1:
                    keyboard.setKeyBoardMode("?");
                    break;
                case 2:
                    keyboard.setKeyBoardMode("? + ?");
                    break;
                case 4:
                    keyboard.setKeyBoardMode("?? - ?");
                    MathConfig.keyboard.disableAllExceptOneZero();
                    break;
                case 6:
                    keyboard.setKeyBoardMode("? × ?");
                    break;
                case 8:
                    keyboard.setKeyBoardMode("");
                    break;
                case 10:
                    keyboard.setKeyBoardMode("???");
                    break;
                // These indices build TextPairScene and DecimalScene in setActorIdx; the "+" mode
                // allows 6 digits with fixedPoint on both inputs.
                case 11:
                case 12:
                case 40:
                    keyboard.leftInput.maxDigits = 6;
                    keyboard.rightInput.maxDigits = 6;
                    keyboard.leftInput.fixedPoint = true;
                    keyboard.rightInput.fixedPoint = true;
                    keyboard.simpleMode = true;
                    keyboard.setKeyBoardMode("+");
                    break;
                case 13:
                case 14:
                case 41:
                    keyboard.leftInput.maxDigits = 6;
                    keyboard.rightInput.maxDigits = 6;
                    keyboard.leftInput.fixedPoint = true;
                    keyboard.rightInput.fixedPoint = true;
                    keyboard.simpleMode = true;
                    keyboard.setKeyBoardMode("-");
                    break;
                // The × and ÷ groups raise the digit limit to 8 and 12 but leave fixedPoint at its
                // false default.
                case 15:
                case 16:
                case 17:
                case 42:
                case 43:
                case 44:
                    keyboard.leftInput.maxDigits = 8;
                    keyboard.rightInput.maxDigits = 8;
                    keyboard.simpleMode = true;
                    keyboard.setKeyBoardMode("×");
                    break;
                case 18:
                case 19:
                case 45:
                case 46:
                    keyboard.leftInput.maxDigits = 12;
                    keyboard.rightInput.maxDigits = 12;
                    keyboard.simpleMode = true;
                    keyboard.setKeyBoardMode("÷");
                    break;
                case 20:
                    keyboard.setKeyBoardMode("??:??");
                    MathConfig.keyboard.disableAllExceptOneTwoZero();
                    // sequenceMode is only ever set to true here. The defaults above reset it.
                    keyboard.sequenceMode = true;
                    break;
                case 22:
                    keyboard.setKeyBoardMode("?/?   +   ?/?");
                    break;
                case 23:
                    keyboard.setKeyBoardMode("?/?   -   ?/?");
                    break;
                case 24:
                    keyboard.setKeyBoardMode("?/?   ×   ?/?");
                    break;
                case 25:
                    keyboard.setKeyBoardMode("?/?   ÷   ?/?");
                    break;
                // The label is the string that MathConfig.getString returns for the key, followed
                // by "=?".
                case 29:
                    keyboard.setKeyBoardMode(MathConfig.getString("s") + "=?");
                    break;
                // The two labelled fields are swapped depending on MathUtils.isHMulWEnabled; both
                // branches break out of the switch.
                case 30:
                    if (MathUtils.isHMulWEnabled()) {
                        keyboard.setKeyBoardMode(MathConfig.getString("cfx_mj_h") + "=?    " + MathConfig.getString("cfx_mj_w") + "=?");
                        break;
                    } else {
                        keyboard.setKeyBoardMode(MathConfig.getString("cfx_mj_w") + "=?    " + MathConfig.getString("cfx_mj_h") + "=?");
                        break;
                    }
                case 47:
                    keyboard.setKeyBoardMode("? + ?");
                    break;
                case 50:
                    keyboard.setKeyBoardMode("Y + ? = ?");
                    break;
                case 51:
                    keyboard.setKeyBoardMode("?Y = ?");
                    break;
                case 52:
                    keyboard.setKeyBoardMode("?X + ? = ?");
                    break;
            }
        }
        // Runs after the mode is chosen, or with the mode untouched when inTransition is set, so
        // the overlay slides either way, with no callback.
        runTransition(null, false);
    }

    /**
     * True for 19 fixed indices. Indices 11, 12 and 40 get a keyboard mode in applyKeyboardMode
     * but are not in this set, so setActorIdx gives them no hot badge.
     */
    public boolean isInputActor(int id) {
        return id == 13 || id == 14 || id == 41 || id == 15 || id == 16 || id == 17
                || id == 42 || id == 43 || id == 44 || id == 18 || id == 19 || id == 45
                || id == 46 || id == 22 || id == 23 || id == 24 || id == 25 || id == 29
                || id == 30;
    }

    /**
     * True for the 13 indices of the subtraction, multiplication and division groups. For example,
     * actorIdx 22 passes isInputActor but fails the inner test, so the result is false.
     */
    public boolean isOperatorInput() {
        if (isInputActor(actorIdx)) {
            int id = actorIdx;
            if (id == 13 || id == 14 || id == 41 || id == 15 || id == 16 || id == 17
                    || id == 42 || id == 43 || id == 44 || id == 18 || id == 19
                    || id == 45 || id == 46) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for exactly 34, 49 and 52.
     */
    public boolean isSpecialId(int id) {
        return id == 34 || id == 49 || id == 52;
    }

    public boolean hasInputMode() {
        return isInputActor(actorIdx);
    }

    /**
     * Reads the delay of the current Transition, so it needs a lesson to be loaded.
     */
    public float getProgress() {
        return currentActor.getDelay();
    }

    /**
     * Builds a plain-text ACTION_SEND with a localized subject and a body of the localized name
     * followed by ": " and a link, then opens a chooser with a localized title.
     * FLAG_ACTIVITY_NEW_TASK is set on the send intent.
     */
    public void shareResult() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, StringTable.lookup("math_master"));
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                StringTable.lookup("math_master") + ": " + "http://www.sample-site.example");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MathConfig.activity.startActivity(
                Intent.createChooser(sendIntent, StringTable.lookup("tellafriend")));
    }

    public Transition getCurrentActor() {
        return currentActor;
    }

    /**
     * The index last given to setActorIdx; loadActor does not change it until its callback has
     * run.
     */
    public int getOldActorID() {
        return actorIdx;
    }

    /**
     * Asks the current Transition for its duration on every call and stores the result in
     * totalTime, so it also needs a loaded lesson.
     */
    public float getTotalTime() {
        totalTime = currentActor.getDuration();
        return totalTime;
    }

    /**
     * Unlike loadActor, this calls release rather than finish and passes no callback; a second
     * call does nothing because the field is already null.
     */
    public void releaseActor() {
        if (currentActor != null) {
            currentActor.release();
            currentActor = null;
        }
    }

    /**
     * The index is stored before anything else, so later reads of actorIdx inside this call
     * already see the new lesson.
     */
    public void setActorIdx(int newIndex) {
        this.actorIdx = newIndex;
        // This switch has only a default branch, so its body runs for every index.
        switch (actorIdx) {
            default:
                if (currentActor != null) {
                    // The old lesson is finished with a null callback, unlike loadActor, which
                    // passes a SelectActorAction.
                    currentActor.finish(null);
                }
                currentActor = null;
                // A new lesson starts with inTransition cleared and the keyboard overlay hidden,
                // whatever state the previous lesson left.
                inTransition = false;
                overlay.setHidden(true);
                // The per-actor state below is reset before the inner switch, so each case only
                // has to set what differs. The dedicated inputs are cleared, the input, rating and
                // share buttons are shown, and the input is refreshed.
                keyboard.setCircleInput(false);
                keyboard.setTriangleInput(false);
                keyboard.setTrapezoidInput(false);
                keyboard.setParallelogramInput(false);
                inputButton.setVisibility(View.VISIBLE);
                ratingButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                // All keys are enabled before the inner switch, so the key restrictions set by
                // case 4 start from the full key set.
                MathConfig.keyboard.enableAllKeys();
                Log.d("debug", "actor id-------" + newIndex);
                switch (actorIdx) {
                    case 0:
                        // Index 0 and the font-size step below check subtitleView for null; every
                        // other case writes to it directly.
                        currentActor = new FrameScene(this);
                        if (root.subtitleView != null) {
                            root.subtitleView.setText(translate("tutor"));
                        }
                        // The share button is both flagged hidden and made INVISIBLE, and the
                        // input button is made INVISIBLE.
                        shareButton.setHidden(true);
                        shareButton.setVisibility(View.INVISIBLE);
                        inputButton.setVisibility(View.INVISIBLE);
                        break;
                    // A fixed number sequence is shown in both the container and the subtitle,
                    // rather than the Transition's name.
                    case 1:
                        currentActor = new DurationTransition(this);
                        currentActor.container.showMessage("1 2 3 4 5 ...");
                        root.subtitleView.setText("1 2 3 4 5 ...");
                        inputButton.setHidden(false);
                        break;
                    case 2:
                        currentActor = new AdditionTransition(this);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    // Indices 3, 5, 7 and 9 all build IndexedTransition, with arguments 2, 3, 0
                    // and 1, take their title from MenuAdapter.buildItem for the same index, and
                    // hide the input button.
                    case 3:
                        currentActor = new IndexedTransition(this, 2);
                        LevelInfo levelInfo3 = MenuAdapter.buildItem(3);
                        root.subtitleView.setText(levelInfo3.title);
                        inputButton.setHidden(true);
                        break;
                    case 4:
                        currentActor = new PointScene(this);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        // Index 4 enables MathConfig.keyboard both here and in its applyKeyboardMode
                        // case.
                        MathConfig.keyboard.disableAllExceptOneZero();
                        break;
                    case 5:
                        currentActor = new IndexedTransition(this, 3);
                        LevelInfo levelInfo5 = MenuAdapter.buildItem(5);
                        root.subtitleView.setText(levelInfo5.title);
                        inputButton.setHidden(true);
                        break;
                    case 6:
                        currentActor = new SingleBarTransition(this);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 7:
                        currentActor = new IndexedTransition(this, 0);
                        LevelInfo levelInfo7 = MenuAdapter.buildItem(7);
                        root.subtitleView.setText(levelInfo7.title);
                        inputButton.setHidden(true);
                        break;
                    // Input is hidden here even though applyKeyboardMode gives index 8 an empty
                    // mode string.
                    case 8:
                        currentActor = new DivisionGridTransition(this);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(true);
                        break;
                    case 9:
                        currentActor = new IndexedTransition(this, 1);
                        LevelInfo levelInfo9 = MenuAdapter.buildItem(9);
                        root.subtitleView.setText(levelInfo9.title);
                        inputButton.setHidden(true);
                        break;
                    case 10:
                        currentActor = new SlideTransition(this);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 11:
                        currentActor = new TextPairScene(this, 2);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 12:
                        currentActor = new TextPairScene(this, 3);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 13:
                        currentActor = new SubtractionTransition(this, 2);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 14:
                        currentActor = new SubtractionTransition(this, 3);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    // Indices 15 to 17 pass the argument pairs (2,1), (2,2) and (3,2); indices 42
                    // to 44 pass the same pairs to DecimalPairScene.
                    case 15:
                        currentActor = new FractionScene(this, 2, 1);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 16:
                        currentActor = new FractionScene(this, 2, 2);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 17:
                        currentActor = new FractionScene(this, 3, 2);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 18:
                        currentActor = new SquareRootScene(this, 1);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 19:
                        currentActor = new SquareRootScene(this, 2);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    // Takes its title from the menu item for index 20 and keeps the input button
                    // shown, matching the sequence mode set in applyKeyboardMode.
                    case 20:
                        currentActor = new CanvasTransition(this);
                        LevelInfo levelInfo20 = MenuAdapter.buildItem(20);
                        root.subtitleView.setText(levelInfo20.title);
                        inputButton.setHidden(false);
                        break;
                    // Sets the subtitle before the message and makes no setHidden call on the
                    // input button.
                    case 21:
                        currentActor = new DivisionScene2Transition(this);
                        root.subtitleView.setText(translate("fs"));
                        currentActor.container.showMessage(translate("fs"));
                        break;
                    // Indices 22 to 25 show a single space as the message and put the name in
                    // showOption instead.
                    case 22:
                        currentActor = new FractionSumTransition(this);
                        inputButton.setHidden(false);
                        root.subtitleView.setText(currentActor.getName());
                        currentActor.container.showMessage(" ");
                        currentActor.container.showOption(currentActor.getName());
                        break;
                    case 23:
                        currentActor = new RandomShapeTransition(this);
                        root.subtitleView.setText(currentActor.getName());
                        currentActor.container.showMessage(" ");
                        currentActor.container.showOption(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 24:
                        currentActor = new ArrayTransition(this);
                        inputButton.setHidden(false);
                        root.subtitleView.setText(currentActor.getName());
                        currentActor.container.showMessage(" ");
                        currentActor.container.showOption(currentActor.getName());
                        break;
                    case 25:
                        currentActor = new FractionTransition(this);
                        root.subtitleView.setText(currentActor.getName());
                        currentActor.container.showMessage(" ");
                        currentActor.container.showOption(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    // Indices 26 to 28 use translated keys for both texts and hide the input
                    // button.
                    case 26:
                        currentActor = new DualBallScene(this);
                        currentActor.container.showMessage(translate("zfx_zc"));
                        root.subtitleView.setText(translate("zfx_zc"));
                        inputButton.setHidden(true);
                        break;
                    case 27:
                        currentActor = new FormulaTransition(this);
                        currentActor.container.showMessage(translate("cfx_zc"));
                        root.subtitleView.setText(translate("cfx_zc"));
                        inputButton.setHidden(true);
                        break;
                    case 28:
                        currentActor = new GridTransition(this);
                        root.subtitleView.setText(translate("mj_define"));
                        currentActor.container.showMessage(translate("mj_define"));
                        inputButton.setHidden(true);
                        break;
                    // Indices 29 and 30 differ only in the boolean given to ToggleScene, matching
                    // their two keyboard labels in applyKeyboardMode.
                    case 29:
                        currentActor = new ToggleScene(this, true);
                        currentActor.container.showMessage(translate("zfx_mj"));
                        root.subtitleView.setText(translate("zfx_mj"));
                        inputButton.setHidden(false);
                        break;
                    case 30:
                        currentActor = new ToggleScene(this, false);
                        currentActor.container.showMessage(translate("cfx_mj"));
                        root.subtitleView.setText(translate("cfx_mj"));
                        inputButton.setHidden(false);
                        break;
                    case 31:
                        currentActor = new ClockTransition(this);
                        currentActor.container.showMessage(translate("pxsbx_mj"));
                        root.subtitleView.setText(translate("pxsbx_mj"));
                        inputButton.setHidden(false);
                        // Cases 31, 32, 33 and 39 each switch on a dedicated keyboard input. All
                        // four are reset above, at the start of every switch.
                        keyboard.setParallelogramInput(true);
                        break;
                    case 32:
                        currentActor = new TriangleScene(this);
                        currentActor.container.showMessage(translate("sjx_mj"));
                        root.subtitleView.setText(translate("sjx_mj"));
                        inputButton.setHidden(false);
                        keyboard.setTriangleInput(true);
                        break;
                    case 33:
                        currentActor = new AngleScene(this);
                        currentActor.container.showMessage(translate("tx_mj"));
                        root.subtitleView.setText(translate("tx_mj"));
                        inputButton.setHidden(false);
                        keyboard.setTrapezoidInput(true);
                        break;
                    // The formula text is passed through translate, so StringTable can supply the
                    // displayed form.
                    case 34:
                        currentActor = new ArcScene(this);
                        currentActor.container.showMessage(translate("∠1 + ∠2 + ∠3 = 180°"));
                        root.subtitleView.setText(translate("∠1 + ∠2 + ∠3 = 180°"));
                        inputButton.setHidden(true);
                        break;
                    case 35:
                        currentActor = new CircleScene(this);
                        root.subtitleView.setText(translate("yx_define"));
                        currentActor.container.showMessage(translate("yx_define"));
                        inputButton.setHidden(true);
                        break;
                    case 36:
                        currentActor = new EquationScene(this);
                        root.subtitleView.setText(translate("2xr=d"));
                        currentActor.container.showMessage(translate("2xr=d"));
                        inputButton.setHidden(true);
                        break;
                    case 37:
                        currentActor = new PulseTransition(this);
                        root.subtitleView.setText(translate("π"));
                        currentActor.container.showMessage(translate("π"));
                        inputButton.setHidden(true);
                        break;
                    case 38:
                        currentActor = new LineScene(this);
                        currentActor.container.showMessage(translate("yx_zc"));
                        root.subtitleView.setText(translate("yx_zc"));
                        inputButton.setHidden(true);
                        break;
                    case 39:
                        currentActor = new FadeScene(this);
                        currentActor.container.showMessage(translate("yx_mj"));
                        root.subtitleView.setText(translate("yx_mj"));
                        inputButton.setHidden(false);
                        keyboard.setCircleInput(true);
                        break;
                    case 40:
                        currentActor = new DecimalScene(this, 3);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 41:
                        currentActor = new SubtractionDecimalTransition(this, 3);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 42:
                        currentActor = new DecimalPairScene(this, 2, 1);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 43:
                        currentActor = new DecimalPairScene(this, 2, 2);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 44:
                        currentActor = new DecimalPairScene(this, 3, 2);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 45:
                        currentActor = new DivisionTransition(this, 1);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 46:
                        currentActor = new DivisionTransition(this, 2);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setHidden(false);
                        break;
                    case 47:
                        currentActor = new AdditionBarsTransition(this);
                        inputButton.setHidden(false);
                        currentActor.container.showMessage(translate("a + b = b + a"));
                        root.subtitleView.setText(translate("a + b = b + a"));
                        break;
                    case 48:
                        currentActor = new ColorSwapTransition(this);
                        root.subtitleView.setText(translate("a × b = b × a"));
                        currentActor.container.showMessage(translate("a × b = b × a"));
                        inputButton.setHidden(true);
                        break;
                    case 49:
                        currentActor = new SingleShapeTransition(this);
                        currentActor.container.showMessage(translate("(a + b)×c = a×c + b×c"));
                        root.subtitleView.setText(translate("(a + b)×c = a×c + b×c"));
                        inputButton.setHidden(true);
                        break;
                    // Indices 50 to 52 pass 1, 2 and 3 to RandomDigitsScene and make the input
                    // button INVISIBLE instead of calling setHidden.
                    case 50:
                        currentActor = new RandomDigitsScene(this, 1);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setVisibility(View.INVISIBLE);
                        break;
                    case 51:
                        currentActor = new RandomDigitsScene(this, 2);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setVisibility(View.INVISIBLE);
                        break;
                    case 52:
                        currentActor = new RandomDigitsScene(this, 3);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        inputButton.setVisibility(View.INVISIBLE);
                        break;
                    // Takes its title from the menu item for index 53 and makes both the share and
                    // input buttons invisible.
                    case 53:
                        currentActor = new AboutTransition(this);
                        LevelInfo levelInfo = MenuAdapter.buildItem(53);
                        root.subtitleView.setText(levelInfo.title);
                        shareButton.setVisibility(View.INVISIBLE);
                        inputButton.setVisibility(View.INVISIBLE);
                        break;
                    // Any index without its own case, such as 54 or -1, falls back to the same
                    // Transition as index 2 and leaves the input button as reset above.
                    default:
                        currentActor = new AdditionTransition(this);
                        currentActor.container.showMessage(currentActor.getName());
                        root.subtitleView.setText(currentActor.getName());
                        break;
                }
                // Each new Transition is prepared once, before its timing can be changed below.
                currentActor.prepare();
                if (Transition.canContinue()) {
                    currentActor.container.finished = true;
                    // When Transition.canContinue() is true the intro animation is skipped and the
                    // delay is set from the duration, divided by MathConfig.scale unless
                    // density scaling is in use, minus 250. For example, a duration of 3000 with a
                    // scale of 2 gives 3000 / 2 - 250 = 1250; the int cast truncates any
                    // fraction.
                    currentActor.container.durationMs = (int) (currentActor.getDuration() / (MathConfig.useDensityScale ? 1.0f : MathConfig.scale) - 250.0f);
                }
                // The size is fitted so the subtitle text fits in half the screen width, starting
                // from dp(16).
                if (root.subtitleView != null) {
                    float fontSize = MathUtils.fitTextSize(root.subtitleView.getText().toString(), MathConfig.screenWidth * 0.5f, dp(16));
                    root.subtitleView.setTextSize(fontSize);
                }
                if (isInputActor(newIndex)) {
                    hotBadge.setVisibility(View.VISIBLE);
                } else {
                    hotBadge.setVisibility(View.INVISIBLE);
                }
                // With animations enabled, the input button and badge are hidden for every input
                // index and for the four shape-input indices 31, 32, 33 and 39.
                if (MathConfig.animationEnabled) {
                    if (isInputActor(newIndex) || newIndex == 31 || newIndex == 32 || newIndex == 33 || newIndex == 39 || newIndex == 33 || newIndex == 33 || newIndex == 33 || newIndex == 33) {
                        inputButton.setVisibility(View.INVISIBLE);
                        hotBadge.setVisibility(View.INVISIBLE);
                    }
                }
                // Runs after the subtitle text and size are set, so the activity measures the
                // final title.
                MathConfig.mainActivity.refreshTitleSize();

        }
    }
}
