/*
 * Runs the game's main loop on its own thread and draws the in-game menu that sits between the
 * other screens. Key presses are parked in a one-slot buffer by keyPressed. Each frame of run
 * takes that key and hands it to the screen that screenState selects: the save store, this menu,
 * the main menu, options, the game or high scores. It then paints that screen and sleeps out the
 * rest of the frame time. Menu choices spend or buy plays, toggle sound and language, open high
 * scores or leave the app, and buying sends an SMS through SmsSender, which calls back addPlays to
 * credit 30 plays.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

public final class GameScreen2 extends GameCanvas implements Runnable, CommandListener, MessageListener, PlayCounter
{
    /**
     * handleMenuAction ignores every selection while this is false; the constructor sets it true.
     */
    private boolean inputEnabled;
    /**
     * Index of the highlighted entry in menuItems, kept between 0 and menuItems.length - 1 by the
     * up and down handlers in run.
     */
    private int cursor;
    /**
     * Index of the first of the five rows drawn; the key handlers keep cursor within scrollOffset
     * to scrollOffset + 4, so with eight items it ranges from 0 to 3.
     */
    private int scrollOffset;
    /**
     * Holds 1 or 0; picks which label set updateMenuItems uses and is copied into the main menu's
     * selection when a new game starts.
     */
    private int soundOn;
    /**
     * 0 selects the English labels and form title, 1 the Vietnamese ones.
     */
    public static int language = 1;
    private String[] menuItems;
    private String[] menuTextVietnameseSoundOn;
    private String[] menuTextVietnameseSoundOff;
    private String[] menuTextEnglishSoundOn;
    private String[] menuTextEnglishSoundOff;
    private Font largeFont;
    private Font smallFont;
    /**
     * Encodes language and sound together: 0 for Vietnamese with sound 0, 1 for Vietnamese with
     * sound 1, 2 for English with sound 0, 3 for English with sound 1, that is (language == 0 ? 2
     * : 0) + soundOn.
     */
    public static int menuState = 1;
    /**
     * Target frame length in milliseconds for every state except 0 and 4, which take theirs from
     * SaveStore.getDelay and the game's speed.
     */
    private static int frameDelay = 100;
    private Mymidlet midlet;
    private static SubmitScoreForm highScoreForm;
    /**
     * Placed between the player name and the score in the text built by createSmsSender.
     */
    private static int gameCode = 28;
    private static String shortCode = "5501";
    /**
     * Recipient of the purchase message sent on the buy command; score messages go to shortCode
     * instead.
     */
    private static String shortCodeAlt = "5502";
    private static String purchaseMessage = "QQHCLT";
    private Alert confirmAlert;
    private Alert confirmAlertPlain;
    private Command buyCommand;
    private Command exitCommand;
    /**
     * The loop in run exits at the first frame that finds this false.
     */
    private static boolean gameRunning;
    /**
     * Milliseconds the current frame should last, chosen per state before painting.
     */
    private static int currentDelay;
    /**
     * One-slot key buffer where 9999 means empty; keyPressed fills it only when empty and the loop
     * empties it after handling, so of two keys pressed within one frame only the first is kept.
     */
    private static int pendingKey = 9999;
    private static SaveStore saveStore;
    /**
     * The most recently constructed instance, set in the constructor.
     */
    public static GameScreen2 instance;
    private static MainMenuCanvas mainMenuCanvas;
    private static OptionsCanvas optionsCanvas;
    private static GameScreen gameScreen;
    private static HighScoreCanvas highScoreScreen;
    /**
     * Selects what each frame of run handles and paints: 0 save store, 1 this menu, 2 main menu, 3
     * options, 4 game, 5 high scores; any other value paints nothing new but still flushes and
     * sleeps with the last delay.
     */
    public static byte screenState;

    /**
     * Passing false to GameCanvas keeps key events flowing to keyPressed, which the loop depends
     * on; the loop is not started here, so startGame must be called afterwards.
     */
    public GameScreen2(final Mymidlet midlet) {
        super(false);
        this.inputEnabled = true;
        this.cursor = 0;
        this.scrollOffset = 0;
        this.soundOn = 1;
        // All four arrays share one order, so a cursor index names the same action in every label
        // set: 0 new game, 1 buy plays, 2 sound, 3 language, 4 more games, 5 high score, 6 exit, 7
        // continue.
        this.menuTextVietnameseSoundOn = new String[] { "Ván mới", "Thêm 30 lượt", "Bật âm thanh", "English", "Tải game khác", "Điểm cao", "Thoát", "Tiếp tục" };
        this.menuTextVietnameseSoundOff = new String[] { "Ván mới", "Thêm 30 lượt", "Tắt âm thanh", "English", "Tải game khác", "Điểm cao", "Thoát", "Tiếp tục" };
        this.menuTextEnglishSoundOn = new String[] { "New Game", "Buy 30 times", "Sound On", "Tiếng Việt", "Get more games", "High Score", "Exit", "Continue" };
        this.menuTextEnglishSoundOff = new String[] { "New Game", "Buy 30 times", "Sound Off", "Tiếng Việt", "Get more games", "High Score", "Exit", "Continue" };
        this.largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        this.smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // Both commands go on the two purchase alerts, and commandAction tells them apart by
        // identity.
        this.buyCommand = new Command("Mua", Command.ITEM, 0);
        this.exitCommand = new Command("Dừng", Command.ITEM, 0);
        GameScreen2.instance = this;
        this.setFullScreenMode(true);
        this.midlet = midlet;
        GameScreen2.gameRunning = false;
        this.updateMenuItems();
    }

    /**
     * Language 0 takes an English set and any other value a Vietnamese one; soundOn 1 takes the
     * set whose sound entry reads as off, any other value the one reading on.
     */
    private void updateMenuItems() {
        if (GameScreen2.language == 0) {
            if (this.soundOn == 1) {
                this.menuItems = this.menuTextEnglishSoundOff;
            }
            else {
                this.menuItems = this.menuTextEnglishSoundOn;
            }
        }
        else if (this.soundOn == 1) {
            this.menuItems = this.menuTextVietnameseSoundOff;
        }
        else {
            this.menuItems = this.menuTextVietnameseSoundOn;
        }
    }

    /**
     * Sets gameRunning before starting the thread so the loop's first check passes; each call
     * starts a new thread running run.
     */
    public final void startGame() {
        GameScreen2.gameRunning = true;
        new Thread(this).start();
    }

    /**
     * Creates the save store on first use and returns the same object afterwards; the three
     * getters below for canvases follow the same pattern.
     */
    private static SaveStore getSaveStore() {
        return GameScreen2.saveStore = ((GameScreen2.saveStore == null) ? new SaveStore() : GameScreen2.saveStore);
    }

    private static MainMenuCanvas getMainMenuCanvas() {
        return GameScreen2.mainMenuCanvas = ((GameScreen2.mainMenuCanvas == null) ? new MainMenuCanvas() : GameScreen2.mainMenuCanvas);
    }

    public static OptionsCanvas getOptionsCanvas() {
        return GameScreen2.optionsCanvas = ((GameScreen2.optionsCanvas == null) ? new OptionsCanvas() : GameScreen2.optionsCanvas);
    }

    /**
     * Creates the game screen on first use; if its constructor throws, the exception is dropped,
     * the field stays null and null is returned, so the next call tries again.
     */
    public static GameScreen getGameScreen() {
        if (GameScreen2.gameScreen == null) {
            try {
                GameScreen2.gameScreen = new GameScreen(Mymidlet.instance);
            }
            catch (Exception ex) {}
        }
        return GameScreen2.gameScreen;
    }

    public static HighScoreCanvas getHighScoreScreen() {
        return GameScreen2.highScoreScreen = ((GameScreen2.highScoreScreen == null) ? new HighScoreCanvas() : GameScreen2.highScoreScreen);
    }

    /**
     * Each frame reads the pending key, lets the screen for screenState react and paint into the
     * off-screen graphics, flushes the whole canvas and sleeps for what is left of currentDelay.
     */
    public final void run() {
        final Graphics graphics = this.getGraphics();
        // A width of -1 means the screen size has not been read yet, so the first run records the
        // canvas size for every screen to use.
        if (Mymidlet.width == -1) {
            Mymidlet.width = this.getWidth();
            Mymidlet.height = this.getHeight();
        }
        while (GameScreen2.gameRunning) {
            // Frame start time, used below to subtract the time spent on this frame from the
            // sleep.
            final long currentTimeMillis = System.currentTimeMillis();
            if (GameScreen2.screenState == 0) {
                GameScreen2.currentDelay = SaveStore.getDelay();
                // State 0 takes no input, so a waiting key is thrown away here instead of reaching
                // the next screen.
                if (GameScreen2.pendingKey != 9999) {
                    GameScreen2.pendingKey = 9999;
                }
                getSaveStore().paint(graphics);
            }
            else if (GameScreen2.screenState == 1) {
                GameScreen2.currentDelay = GameScreen2.frameDelay;
                if (GameScreen2.pendingKey != 9999) {
                    // KeyMapper turns the raw key code into an action: -203 and 225 both select
                    // the highlighted entry, 222 moves down and 221 moves up; other actions do
                    // nothing but still clear the key.
                    switch (KeyMapper.getInstance().getAction(GameScreen2.pendingKey)) {
                        case -203: {
                            // Any exception from the selected action is swallowed so the loop
                            // keeps running.
                            try {
                                this.handleMenuAction();
                                break;
                            }
                            catch (Exception ex) {
                                break;
                            }
                        }
                        case 222: {
                            if (this.cursor < this.menuItems.length - 1) {
                                // When the cursor is on the bottom visible row the window scrolls
                                // with it, e.g. cursor 4 at offset 0 becomes cursor 5 at offset 1.
                                if (this.cursor == this.scrollOffset + 4) {
                                    ++this.scrollOffset;
                                }
                                ++this.cursor;
                                break;
                            }
                            // Down from the last entry wraps to the top and resets the window.
                            this.cursor = 0;
                            this.scrollOffset = 0;
                            break;
                        }
                        case 225: {
                            try {
                                this.handleMenuAction();
                                break;
                            }
                            catch (Exception ex) {
                                break;
                            }
                        }
                        case 221: {
                            if (this.cursor > 0) {
                                // When the cursor is on the top visible row the window scrolls up
                                // with it.
                                if (this.scrollOffset == this.cursor) {
                                    --this.scrollOffset;
                                }
                                --this.cursor;
                                break;
                            }
                            // Up from the first entry wraps to the last and shows the final five
                            // rows: with eight items that is cursor 7 and offset 3.
                            this.cursor = this.menuItems.length - 1;
                            this.scrollOffset = this.menuItems.length - 5;
                            break;
                        }
                    }
                    GameScreen2.pendingKey = 9999;
                }
                // Clears the frame, since the off-screen buffer keeps the previous frame's pixels.
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, Mymidlet.width, Mymidlet.height);
                final int centerX = Mymidlet.width / 2;
                // Top of a block five large-font rows high, centred vertically; a height of 320
                // and a font height of 20 give (320 - 100) / 2 = 110.
                final int menuTop = (Mymidlet.height - this.largeFont.getHeight() * 5) / 2;
                graphics.setColor(255, 225, 0);
                // Draws the top and bottom edges of a frame of 2x2 dots on a 3-pixel step,
                // starting an eighth of the width in and about seven font heights apart; on each
                // edge one row is solid and the other has a dot on every second step.
                for (int i = 1; i <= Mymidlet.width / 4 + 1; ++i) {
                    for (int j = 1; j <= 2; ++j) {
                        if (j == 1 || i % 2 == 0) {
                            graphics.fillRect(i * 3 - 1 + Mymidlet.width / 8, j * 3 + (Mymidlet.height - 7 * this.largeFont.getHeight()) / 2 - 4, 2, 2);
                        }
                        if (j == 2 || i % 2 == 0) {
                            graphics.fillRect(i * 3 - 1 + Mymidlet.width / 8, j * 3 + (Mymidlet.height + 7 * this.largeFont.getHeight()) / 2 - 4, 2, 2);
                        }
                    }
                }
                // Draws the left and right edges the same way, the right one placed near seven
                // eighths of the width.
                for (int k = 1; k <= 2; ++k) {
                    for (int l = 1; l <= 7 * this.largeFont.getHeight() / 3 + 1; ++l) {
                        if (k == 1 || l % 2 == 0) {
                            graphics.fillRect(k * 3 - 1 + Mymidlet.width / 8, l * 3 + (Mymidlet.height - 7 * this.largeFont.getHeight()) / 2 - 4, 2, 2);
                        }
                        if (k == 2 || l % 2 == 0) {
                            graphics.fillRect(k * 3 - 1 + Mymidlet.width / 4 * 3 + Mymidlet.width / 8 - 6 + 3, l * 3 + (Mymidlet.height - 7 * this.largeFont.getHeight()) / 2 - 4, 2, 2);
                        }
                    }
                }
                // Screens narrower than 180 pixels draw labels in the small font, while row
                // spacing below still follows the large font's height.
                if (Mymidlet.width < 180) {
                    graphics.setFont(this.smallFont);
                }
                else {
                    graphics.setFont(this.largeFont);
                }
                // Draws the five rows starting at scrollOffset, the highlighted one in white and
                // the rest in red.
                for (int index = this.scrollOffset; index < this.scrollOffset + 5; ++index) {
                    if (this.cursor == index) {
                        graphics.setColor(16777215);
                    }
                    else {
                        graphics.setColor(16711680);
                    }
                    // Each label is centred by its width in the current font, and rows sit 57/56
                    // of the large font's height apart, rounded down: height 20 gives 20 * 57 / 56
                    // = 20 pixels, height 56 gives 57.
                    graphics.drawString(this.menuItems[index], centerX - graphics.getFont().stringWidth(this.menuItems[index]) / 2, menuTop + (index - this.scrollOffset) * (this.largeFont.getHeight() * 57 / 56), 0);
                }
                graphics.setFont(this.smallFont);
                graphics.setColor(255, 0, 0);
                // Shows the midlet's remaining plays at the top left.
                graphics.drawString("Số lượt chơi: " + this.midlet.getTimes(), 10, 20, 0);
            }
            else if (GameScreen2.screenState == 2) {
                GameScreen2.currentDelay = GameScreen2.frameDelay;
                if (GameScreen2.pendingKey != 9999) {
                    // States 2 to 5 hand the key and the painting to the object returned by the
                    // matching lazy getter.
                    getMainMenuCanvas().keyPressed(GameScreen2.pendingKey);
                    GameScreen2.pendingKey = 9999;
                }
                getMainMenuCanvas().paint(graphics);
            }
            else if (GameScreen2.screenState == 3) {
                GameScreen2.currentDelay = GameScreen2.frameDelay;
                if (GameScreen2.pendingKey != 9999) {
                    getOptionsCanvas().keyPressed(GameScreen2.pendingKey);
                    GameScreen2.pendingKey = 9999;
                }
                getOptionsCanvas().paint(graphics);
            }
            else if (GameScreen2.screenState == 4) {
                // In the game state the frame length comes from the game's speed, so that speed
                // sets the game's pace.
                GameScreen2.currentDelay = getGameScreen().getSpeed();
                if (GameScreen2.pendingKey != 9999) {
                    getGameScreen().keyPressed(GameScreen2.pendingKey);
                    GameScreen2.pendingKey = 9999;
                }
                getGameScreen().paint(graphics);
            }
            else if (GameScreen2.screenState == 5) {
                GameScreen2.currentDelay = GameScreen2.frameDelay;
                if (GameScreen2.pendingKey != 9999) {
                    getHighScoreScreen().keyPressed(GameScreen2.pendingKey);
                    GameScreen2.pendingKey = 9999;
                }
                getHighScoreScreen().paint(graphics);
            }
            // Copies the whole off-screen buffer to the display once per frame.
            this.flushGraphics(0, 0, Mymidlet.width, Mymidlet.height);
            try {
                // Sleeps only for what is left of the frame and never a negative amount: with a
                // delay of 100 ms and 30 ms of work it sleeps 70 ms, after 120 ms of work it does
                // not sleep.
                Thread.sleep(Math.max(0L, GameScreen2.currentDelay - System.currentTimeMillis() + currentTimeMillis));
            }
            catch (InterruptedException ex) {}
        }
    }

    /**
     * Runs on the event thread and only records the key; all handling happens on the loop's thread
     * during the next frame.
     */
    protected final void keyPressed(final int keyCode) {
        if (GameScreen2.pendingKey == 9999) {
            GameScreen2.pendingKey = keyCode;
        }
    }

    /**
     * Acts on the entry under the cursor following the shared label order; exceptions propagate to
     * the run loop, which discards them.
     */
    private void handleMenuAction() throws Exception {
        if (this.inputEnabled) {
            switch (this.cursor) {
                case 0: {
                    // A new game spends one play and moves to the main menu; with no plays left
                    // the out-of-plays alert is shown instead.
                    if (this.midlet.getTimes() > 0) {
                        this.midlet.setTimes(this.midlet.getTimes() - 1);
                        // The main menu's selection mirrors soundOn, 0 or 1.
                        if (this.soundOn == 0) {
                            getMainMenuCanvas().selection = 0;
                        }
                        else if (this.soundOn == 1) {
                            getMainMenuCanvas().selection = 1;
                        }
                        GameScreen2.screenState = 2;
                        break;
                    }
                    // Built once and reused; the FOREVER timeout keeps it up until one of its
                    // commands is chosen.
                    if (this.confirmAlert == null) {
                        this.confirmAlert = new Alert("Bạn đã hết lượt!", "Bạn có muốn mua thêm 30 lượt chơi nữa ko? (SMS: 15.000VND)", null, AlertType.CONFIRMATION);
                        this.confirmAlert.setTimeout(Alert.FOREVER);
                        this.confirmAlert.addCommand(this.buyCommand);
                        this.confirmAlert.addCommand(this.exitCommand);
                        this.confirmAlert.setCommandListener(this);
                    }
                    // Passes this canvas as the screen to follow the alert, while commandAction
                    // returns to it explicitly.
                    this.midlet.display.setCurrent(this.confirmAlert, this);
                    break;
                }
                case 1: {
                    // Same purchase prompt without a title, for buying plays directly from the
                    // menu.
                    if (this.confirmAlertPlain == null) {
                        this.confirmAlertPlain = new Alert("", "Bạn có muốn mua thêm 30 lượt chơi nữa ko? (SMS: 15.000VND)", null, AlertType.CONFIRMATION);
                        this.confirmAlertPlain.setTimeout(Alert.FOREVER);
                        this.confirmAlertPlain.addCommand(this.buyCommand);
                        this.confirmAlertPlain.addCommand(this.exitCommand);
                        this.confirmAlertPlain.setCommandListener(this);
                    }
                    this.midlet.display.setCurrent(this.confirmAlertPlain, this);
                    break;
                }
                case 2: {
                    // Flips the game's music flag and, separately, soundOn, each from whatever
                    // value it holds.
                    if (getGameScreen().musicEnabled == 1) {
                        getGameScreen().musicEnabled = 0;
                    }
                    else {
                        getGameScreen().musicEnabled = 1;
                    }
                    // menuState is recomputed from the new soundOn and the current language, e.g.
                    // Vietnamese with sound now 0 gives 0.
                    if (this.soundOn == 0) {
                        this.soundOn = 1;
                        if (GameScreen2.language == 1) {
                            GameScreen2.menuState = 1;
                        }
                        else {
                            GameScreen2.menuState = 3;
                        }
                    }
                    else {
                        this.soundOn = 0;
                        if (GameScreen2.language == 1) {
                            GameScreen2.menuState = 0;
                        }
                        else {
                            GameScreen2.menuState = 2;
                        }
                    }
                    this.updateMenuItems();
                    break;
                }
                case 3: {
                    // Switching language keeps soundOn and sets menuState for the new language,
                    // e.g. switching to English with sound 1 gives 3.
                    if (GameScreen2.language == 1) {
                        GameScreen2.language = 0;
                        if (this.soundOn == 0) {
                            GameScreen2.menuState = 2;
                        }
                        else {
                            GameScreen2.menuState = 3;
                        }
                    }
                    else {
                        GameScreen2.language = 1;
                        if (this.soundOn == 0) {
                            GameScreen2.menuState = 0;
                        }
                        else {
                            GameScreen2.menuState = 1;
                        }
                    }
                    this.updateMenuItems();
                    break;
                }
                case 4: {
                    // Opens an external web page through the platform and then shuts the midlet
                    // down.
                    this.midlet.platformRequest("http://m.games.example");
                    this.midlet.destroyApp(true);
                    break;
                }
                case 5: {
                    // Loads the stored score before switching to the high-score state so it shows
                    // current data.
                    getHighScoreScreen().loadScore();
                    GameScreen2.screenState = 5;
                    break;
                }
                case 6: {
                    // Destroys the midlet and then tells the platform it has finished.
                    this.midlet.destroyApp(true);
                    this.midlet.notifyDestroyed();
                    break;
                }
                case 7: {
                    // Continue returns to a game only when one is neither running nor over;
                    // otherwise the selection does nothing.
                    if (!getGameScreen().running && getGameScreen().gameOver != 1) {
                        getGameScreen().startMusic();
                        GameScreen2.screenState = 4;
                        break;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Creates the score form once, then on every call sets its title for the current language and
     * copies the game's score text into it; a language other than 0 or 1 keeps the previous title.
     */
    public static SubmitScoreForm getHighScoreForm() {
        if (GameScreen2.highScoreForm == null) {
            GameScreen2.highScoreForm = new SubmitScoreForm(null, Mymidlet.instance);
        }
        if (GameScreen2.language == 1) {
            GameScreen2.highScoreForm.setTitle("Điểm cao");
        }
        else if (GameScreen2.language == 0) {
            GameScreen2.highScoreForm.setTitle("Your score");
        }
        SubmitScoreForm.scoreItem.setText(GameScreen.scoreText);
        return GameScreen2.highScoreForm;
    }

    /**
     * Builds a sender with no callback, so sending a score credits no plays; for player abc and
     * score 120 the text is HCJ abc+28+120+ sent to shortCode.
     */
    public static SmsSender createSmsSender(final String playerName, final int score) {
        return new SmsSender("HCJ " + playerName + "+" + GameScreen2.gameCode + "+" + score + "+", GameScreen2.shortCode, null);
    }

    /**
     * Incoming messages are ignored.
     */
    public final void notifyIncomingMessage(final MessageConnection connection) {
    }

    /**
     * Credits 30 plays; SmsSender calls this after the purchase message has been sent.
     */
    public final void addPlays() {
        this.midlet.setTimes(this.midlet.getTimes() + 30);
    }

    /**
     * Handles the two commands of the purchase alerts; either way the canvas is shown again in
     * full-screen mode.
     */
    public final void commandAction(final Command command, final Displayable current) {
        if (command == this.buyCommand) {
            try {
                // Sends the purchase message on its own thread with this object as callback, so
                // plays are added only once sending returns, not here.
                new Thread(new SmsSender(GameScreen2.purchaseMessage, GameScreen2.shortCodeAlt, this)).start();
                this.midlet.display.setCurrent(this);
                this.setFullScreenMode(true);
                return;
            }
            catch (Exception ex) {
                return;
            }
        }
        // The other command returns to the canvas without sending anything.
        if (command == this.exitCommand) {
            this.midlet.display.setCurrent(this);
            this.setFullScreenMode(true);
        }
    }
}
