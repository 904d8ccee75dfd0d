/*
 * Runs a block-stacking game on a MIDP GameCanvas, where each paint call first advances the whole
 * game by one frame and then draws it, so the paint rate sets the game speed. A carrier paces left
 * and right with the current block beside it. The drop key sends the carrier up and tosses the
 * block, which lands on the tower's top block when aligned and otherwise falls away and costs a
 * life. Other timed events run on counters in the same frame: a countdown, a passing flyer, a
 * dropper carrying a time bonus that can be thrown, and a score bonus. keyPressed only sets flags
 * that paint reads on its next run. resetGame must run before startMusic or applyChoice, because
 * it builds the carrier, block and dropper sprites and clears the gameOver flag that the
 * constructor leaves at 1.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Keeps all round state in fields, mostly int flags holding 0 or 1 and step counters that advance
 * one value per frame through fixed sequences.
 */
public final class GameScreen
extends GameCanvas {
    /**
     * Used only to switch the display to the high-score form when the round ends.
     */
    private Mymidlet midlet;
    /**
     * paint returns at once while this is false; startMusic sets it, and game over or the exit key
     * clears it.
     */
    boolean running;
    /**
     * Returned by getSpeed and not changed anywhere in this class.
     */
    private int speed = 150;
    private SpriteSheet sprites;
    private Sprite carrier;
    private Sprite bonus;
    /**
     * The bonus starts at -100,-100, above and left of the screen, until a spawn places it.
     */
    private int bonusX = - 100;
    private int bonusY = - 100;
    private int flyerX;
    private int flyerY;
    /**
     * Parallel with blockXs and blockYs. Slot 0 is the tower's base, blockIndex is the block being
     * carried, and topIndex is the tower's top. A slot is null after its block misses or is
     * cleared to free memory.
     */
    private Sprite[] blocks = new Sprite[300];
    private Sprite dropper;
    private Sprite flyer;
    private Sprite lifeIcon;
    private Sprite timeIcon;
    private Sprite timeBonus;
    private TiledLayer ground;
    private TiledLayer background;
    private Random random;
    /**
     * Static, so it keeps its last value between rounds until resetGame sets it back to "0".
     */
    static String scoreText = "0";
    private String timeText = "70";
    private String livesText = "2";
    /**
     * Screens narrower than this many pixels use the "p" sprites, with 25 px blocks instead of 35
     * px, and mostly half-sized movement steps.
     */
    private int smallWidthLimit = 170;
    /**
     * Distance from the tossed block down to the top block, recorded at the peak of the toss and
     * used to ease the block down.
     */
    private int landingGap;
    private int frameCount = 0;
    private int dropperX;
    private int dropperY = - 50;
    private int timeBonusX;
    private int timeBonusY = - 50;
    private int spareOffset = 0;
    /**
     * Ground strip top edge, 40 px above the bottom; scrolling pushes it down by a third of a
     * block height per frame.
     */
    private int groundY = Mymidlet.height - 40;
    private int carrierX = 0;
    /**
     * Worked example: with a 320 px high screen this is 320 - 75 = 245; with 240 px it is 240 - 56
     * = 184.
     */
    private int carrierY = Mymidlet.height - 75 * Mymidlet.height / 320;
    private int blockX = 0;
    /**
     * The carried block rides 30 px above the carrier, for example at 215 when the carrier is at
     * 245.
     */
    private int blockY = Mymidlet.height - 75 * Mymidlet.height / 320 - 30;
    private int[] blockXs = new int[300];
    private int[] blockYs = new int[300];
    /**
     * Frame counters for the carrier's jump and the block's toss; both restart at 0 for each new
     * block.
     */
    private int carrierDropStep = 0;
    private int dropStep = 0;
    /**
     * Separate bob counters let the carrier and block bounce out of step after a reversal.
     */
    private int carrierBobStep = 0;
    private int blockBobStep = 0;
    private int carrierDirection = 0;
    private int blockDirection = 0;
    /**
     * Set to 1 by the drop key; stops horizontal pacing until the next block is spawned.
     */
    private int dropping = 0;
    /**
     * Allows one point at the next landing; set at each respawn, cleared when that point is given.
     */
    private int canScore = 0;
    private int timeTick = 0;
    private int dropperStep = 0;
    /**
     * 1 once the player has thrown the time bonus off the dropper, which makes it fall on its own.
     */
    private int itemThrown = 0;
    private int bonusVisible = 0;
    private int gcCounter = 0;
    /**
     * Both must be 1 before a new score bonus can spawn; a landing sets bonusReady, and the end of
     * a bonus animation sets bonusDone.
     */
    private int bonusReady = 1;
    private int scrolling = 0;
    private int bonusDone = 1;
    private int bonusStep = 0;
    private int bonusHit = 0;
    private int bonusActive = 1;
    private int flyerActive = 0;
    private int lifeIconVisible = 1;
    private int timeIconVisible = 1;
    private int timeBlink = 0;
    private int blockDone = 0;
    /**
     * While 1, the next paint stops the music and shows the high-score form.
     */
    int gameOver = 0;
    int musicEnabled = 1;
    /** The menu's sound setting, handed on through the New Game screens: 1 on, 0 off. */
    int choice;
    private Player player;
    private int blinkStep = 0;
    /**
     * The carried block starts at index 1 because slot 0 holds the base.
     */
    private int blockIndex = 1;
    private int topIndex = 0;
    /**
     * Starts at 1 while scoreText shows "0"; the first landing turns the text into "1" without
     * adding a point, because canScore is still 0 then.
     */
    private int score = 1;
    private int lives = 2;
    private int timeLeft = 70;
    private int dropperActive = 0;
    private int scrollStep = 0;
    /**
     * Counts successful landings; drives the score bonus spawn.
     */
    private int landedCount = 0;
    /**
     * This byte data is passed to TextRenderer.drawText at the bottom left of the screen; drawScene
     * picks between the two arrays.
     */
    private byte[] vietnameseKeyLabel = new byte[]{-96, -82, -75, -26, -70};
    private byte[] englishKeyLabel = new byte[]{-114, -89, -87, -79};

    /**
     * super(false) keeps key events flowing to keyPressed. Sprites that persist between rounds are
     * loaded here; the rest are made in resetGame. gameOver starts at 1, so a paint that runs
     * before resetGame would go straight to the high-score form.
     */
    public GameScreen(Mymidlet midlet) throws IOException {
        super(false);
        this.setFullScreenMode(true);
        this.midlet = midlet;
        this.sprites = new SpriteSheet();
        this.ground = this.sprites.getTiles3();
        this.background = this.sprites.getTiledBackground();
        this.timeIcon = this.sprites.getSprite5();
        this.flyer = this.sprites.getSprite6();
        this.lifeIcon = this.sprites.getSprite12();
        this.timeBonus = Mymidlet.width < this.smallWidthLimit ? this.sprites.getSprite8p() : this.sprites.getSprite8();
        this.bonus = Mymidlet.width < this.smallWidthLimit ? this.sprites.getSprite4p() : this.sprites.getSprite4();
        this.gameOver = 1;
    }

    /**
     * Returns the fixed speed value 150.
     */
    public final int getSpeed() {
        return this.speed;
    }

    /**
     * Puts every counter and flag back to its start value and builds fresh carrier, base, first
     * block and dropper sprites, so each round starts from the same state. A failed image load is
     * ignored, and the fields it would have set keep their old values.
     */
    public final void resetGame() {
        this.bonusX = - 100;
        this.bonusY = - 100;
        scoreText = "0";
        this.timeText = "70";
        this.livesText = "2";
        this.smallWidthLimit = 170;
        this.frameCount = 0;
        this.dropperY = - 50;
        this.timeBonusY = - 50;
        this.spareOffset = 0;
        this.groundY = Mymidlet.height - 40;
        this.carrierX = 0;
        this.carrierY = Mymidlet.height - 75 * Mymidlet.height / 320;
        this.blockX = 0;
        this.blockY = Mymidlet.height - 75 * Mymidlet.height / 320 - 30;
        this.carrierDropStep = 0;
        this.dropStep = 0;
        this.carrierBobStep = 0;
        this.blockBobStep = 0;
        this.carrierDirection = 0;
        this.blockDirection = 0;
        this.dropping = 0;
        this.canScore = 0;
        this.timeTick = 0;
        this.dropperStep = 0;
        this.itemThrown = 0;
        this.bonusVisible = 0;
        this.gcCounter = 0;
        this.bonusReady = 1;
        this.scrolling = 0;
        this.bonusDone = 1;
        this.bonusStep = 0;
        this.bonusHit = 0;
        this.bonusActive = 1;
        this.flyerActive = 0;
        this.lifeIconVisible = 1;
        this.timeIconVisible = 1;
        this.timeBlink = 0;
        this.blockDone = 0;
        this.gameOver = 0;
        this.musicEnabled = 1;
        this.blinkStep = 0;
        this.blockIndex = 1;
        this.topIndex = 0;
        this.score = 1;
        this.lives = 2;
        this.timeLeft = 70;
        this.dropperActive = 0;
        this.scrollStep = 0;
        this.landedCount = 0;
        // Small screens start the block 7 px lower, giving the same 23 px gap above the carrier
        // (30 - 7) that respawn uses on small screens.
        if (Mymidlet.width < this.smallWidthLimit) {
            this.blockY += 7;
        }
        if (Mymidlet.width < this.smallWidthLimit) {
            try {
                this.carrier = this.sprites.getSprite2p();
                // Only slots 0 and 1 are built here; each later block is built when the previous
                // one is finished.
                this.blocks[0] = new Sprite(this.sprites.getImage1p(), 25, 25);
                this.blocks[1] = new Sprite(this.sprites.getImage1p(), 25, 25);
                this.dropper = this.sprites.getSprite3p();
                this.carrier.setFrameSequence(this.sprites.frames1334);
                this.blocks[0].setFrameSequence(this.sprites.altWalkFrames);
                this.blocks[1].setFrameSequence(this.sprites.altWalkFrames);
                this.dropper.setFrameSequence(this.sprites.frames012b);
            }
            catch (IOException iOException) {}
        } else {
            try {
                this.carrier = this.sprites.getSprite2();
                this.blocks[0] = new Sprite(this.sprites.getImage1(), 35, 35);
                this.blocks[1] = new Sprite(this.sprites.getImage1(), 35, 35);
                this.dropper = this.sprites.getSprite9();
                this.carrier.setFrameSequence(this.sprites.frames1234);
                this.blocks[0].setFrameSequence(this.sprites.walkFrames);
                this.blocks[1].setFrameSequence(this.sprites.walkFrames);
                this.dropper.setFrameSequence(this.sprites.frames012);
            }
            catch (IOException iOException) {}
        }
        // The base block's left edge is at mid-width, 50 px above the bottom; every landing test
        // compares against this x for the first toss.
        this.blockXs[0] = Mymidlet.width / 2;
        this.blockYs[0] = Mymidlet.height - 50;
    }

    /**
     * Marks the round as running even when music is off, so paint starts updating either way.
     */
    public final void startMusic() {
        this.running = true;
        if (this.musicEnabled == 1) {
            try {
                // Closing the previous player first keeps a restart from leaving two MIDI players
                // open.
                if (this.player != null) {
                    this.player.close();
                }
                this.player = Manager.createPlayer(this.getClass().getResourceAsStream("Musashi.mid"), "audio/midi");
                // A loop count of -1 makes the MIDI play until stopped. Load or media errors are
                // ignored and the round runs silently.
                this.player.setLoopCount(-1);
                this.player.start();
            }
            catch (IOException ioException) {
            }
            catch (MediaException mediaException) {
            }
        }
    }

    /** Applies the handed-on sound choice and starts the round. */
    public final void applyChoice() {
        this.musicEnabled = this.choice;
        this.startMusic();
    }

    /**
     * Runs one game frame: every update step sits in one try block, so any exception ends that
     * frame's updates early, and drawing runs in its own try block afterwards.
     */
    public final void paint(Graphics graphics) {
        if (!this.running) {
            return;
        }
        // gcCounter reaches 9 on every ninth call, (9 + 1) % 10 is 0, and the heap is collected;
        // the counter then restarts at 0.
        ++this.gcCounter;
        if ((this.gcCounter + 1) % 10 == 0) {
            Runtime.getRuntime().gc();
            this.gcCounter = 0;
        }
        // The rest of this frame still updates and draws. Clearing running makes the following
        // paints return at once.
        if (this.gameOver == 1) {
            this.musicEnabled = 0;
            this.canScore = 0;
            try {
                if (this.player != null) {
                    this.player.stop();
                }
            }
            catch (MediaException mediaException) {
            }
            this.midlet.display.setCurrent(GameScreen2.getHighScoreForm());
            this.running = false;
        }
        try {
            // timeLeft stays a multiple of 15 for five frames, so the flyer is re-placed at its
            // start each of those frames and begins crossing once the countdown moves on.
            if (this.timeLeft % 15 == 0) {
                this.flyerActive = 1;
                this.random = new Random();
                int roll = Math.abs(this.random.nextInt());
                // flyerX % 5 encodes direction. The left start of -50 is a multiple of 5 and moves
                // right. The right start, width + 16, moves left by 5 each frame while its
                // remainder stays non-zero; for example, 256 for a 240 px screen keeps remainder
                // 1.
                this.flyerX = roll % 100 % 2 == 0 ? - 50 : Mymidlet.width + 16;
                this.flyerY = Mymidlet.height / 5;
            }
            if (this.flyerActive == 1) {
                if (this.flyerX % 5 == 0) {
                    if (this.flyerX < Mymidlet.width) {
                        this.flyerX += 5;
                    } else {
                        this.flyerActive = 0;
                    }
                } else if (this.flyerX > -10) {
                    this.flyerX -= 5;
                } else {
                    this.flyerActive = 0;
                }
            }
            // Animates the placed blocks; the carried block at blockIndex is stepped by the
            // movement code instead.
            for (int i = 0; i <= this.blockIndex - 1; ++i) {
                if (this.blocks[i] == null) continue;
                this.blocks[i].nextFrame();
            }
            ++this.frameCount;
            // timeTick counts 0 to 3 on four frames and decrements timeLeft on the fifth, so one
            // displayed second equals five paints; reaching 0 ends the round.
            if (this.timeTick < 4) {
                ++this.timeTick;
            } else {
                --this.timeLeft;
                if (this.timeLeft <= 0) {
                    this.gameOver = 1;
                }
                this.timeText = String.valueOf(this.timeLeft);
                this.timeTick = 0;
            }
            // Every 60th frame the dropper spawns. Example with a 240 px screen: pos is roll %
            // 180, which is raised to at least 60, so the dropper starts between x 60 and 179.
            if (this.frameCount % 60 == 0) {
                this.dropperActive = 1;
                this.random = new Random();
                int roll = Math.abs(this.random.nextInt());
                int pos = roll % (3 * Mymidlet.width / 4);
                pos = pos < Mymidlet.width / 4 ? Mymidlet.width / 4 : pos;
                this.dropperX = pos;
                this.timeBonusX = pos + 9;
                this.dropperY = 0;
                // The time bonus hangs directly under the dropper, 9 px right of its left edge,
                // and moves with it.
                this.timeBonusY = this.dropper.getHeight();
            }
            // every seventh landing spawns a bonus falling from the top
            if ((this.landedCount + 1) % 7 == 0 && this.bonusReady == 1 && this.bonusDone == 1) {
                this.bonusActive = 1;
                this.bonusStep = 0;
                this.bonusVisible = 1;
                this.bonusReady = 0;
                this.bonusDone = 0;
                // Example with a 240 px screen: x is roll % 192, raised to at least 48. The bonus
                // then moves down only when the tower scrolls.
                this.bonusX = Math.abs(this.random.nextInt());
                this.bonusX %= 4 * Mymidlet.width / 5;
                this.bonusX = this.bonusX < Mymidlet.width / 5 ? Mymidlet.width / 5 : this.bonusX;
                this.bonusY = -30;
            }
            // The dropper runs one step per frame. Steps 0-1 descend 10 px each (5 small). Steps
            // 2-14 animate while TRANS_MIRROR alternates with TRANS_NONE. Steps 15-18
            // climb 20 px each (10 small). Step 19 ends the cycle and moves the time bonus 1000 px
            // down, out of view.
            if (this.dropperActive == 1) {
                // The time bonus follows the dropper down; it has not been thrown yet, since the
                // throw key is only accepted before step 15.
                if (this.dropperStep == 0 || this.dropperStep == 1) {
                    if (Mymidlet.width < this.smallWidthLimit) {
                        this.dropperY += 5;
                        this.timeBonusY += 5;
                    } else {
                        this.dropperY += 10;
                        this.timeBonusY += 10;
                    }
                    ++this.dropperStep;
                    this.dropper.nextFrame();
                    this.dropper.setTransform(Sprite.TRANS_NONE);
                } else if (this.dropperStep == 2) {
                    ++this.dropperStep;
                    this.dropper.nextFrame();
                    this.dropper.setTransform(Sprite.TRANS_NONE);
                } else if (this.dropperStep == 3 || this.dropperStep == 4 || this.dropperStep == 5) {
                    ++this.dropperStep;
                    this.dropper.nextFrame();
                    this.dropper.setTransform(Sprite.TRANS_MIRROR);
                } else if (this.dropperStep == 6 || this.dropperStep == 7 || this.dropperStep == 8) {
                    ++this.dropperStep;
                    this.dropper.nextFrame();
                    this.dropper.setTransform(Sprite.TRANS_NONE);
                } else if (this.dropperStep == 9 || this.dropperStep == 10 || this.dropperStep == 11) {
                    ++this.dropperStep;
                    this.dropper.nextFrame();
                    this.dropper.setTransform(Sprite.TRANS_MIRROR);
                } else if (this.dropperStep == 12 || this.dropperStep == 13 || this.dropperStep == 14) {
                    ++this.dropperStep;
                    this.dropper.nextFrame();
                    this.dropper.setTransform(Sprite.TRANS_NONE);
                } else if (this.dropperStep == 15 || this.dropperStep == 16 || this.dropperStep == 17 || this.dropperStep == 18) {
                    // Once thrown, the time bonus no longer climbs back up with the dropper.
                    if (Mymidlet.width < this.smallWidthLimit) {
                        this.dropperY -= 10;
                        if (this.itemThrown == 0) {
                            this.timeBonusY -= 10;
                        }
                    } else {
                        this.dropperY -= 20;
                        if (this.itemThrown == 0) {
                            this.timeBonusY -= 20;
                        }
                    }
                    ++this.dropperStep;
                    this.dropper.nextFrame();
                    this.dropper.setTransform(Sprite.TRANS_MIRROR);
                } else {
                    // The cycle is over; the next spawn, on a frame that is a multiple of 60,
                    // resets the step.
                    this.dropperStep = 0;
                    this.dropperActive = 0;
                    this.timeBonusY += 1000;
                }
                // The thrown time bonus only moves while the dropper cycle is active. It falls 30
                // px per frame (15 small) until it hits the carried block or passes the screen
                // bottom.
                if (this.itemThrown == 1 && this.blocks[this.blockIndex] != null) {
                    // The pixel-level collision test gives 20 seconds, starts the clock icon
                    // blinking and moves the bonus 400 px down out of view.
                    if (this.timeBonus.collidesWith(this.blocks[this.blockIndex], true)) {
                        this.timeBlink = 1;
                        this.timeBonusY += 400;
                        this.timeLeft += 20;
                        this.itemThrown = 0;
                    } else {
                        if (Mymidlet.width < this.smallWidthLimit) {
                            this.timeBonusY += 15;
                        } else {
                            this.timeBonusY += 30;
                        }
                        if (this.timeBonusY > Mymidlet.height) {
                            this.timeBonusY += 100;
                            this.itemThrown = 0;
                        }
                    }
                }
            }
            // Four frames toggle the clock icon hidden, shown, hidden, shown, then stop.
            if (this.timeBlink == 1) {
                if (this.blinkStep == 0) {
                    ++this.blinkStep;
                    this.timeIconVisible = 0;
                } else if (this.blinkStep == 1) {
                    ++this.blinkStep;
                    this.timeIconVisible = 1;
                } else if (this.blinkStep == 2) {
                    ++this.blinkStep;
                    this.timeIconVisible = 0;
                } else if (this.blinkStep == 3) {
                    this.timeIconVisible = 1;
                    this.timeBlink = 0;
                    this.blinkStep = 0;
                }
            }
            // once the tower reaches mid-screen, scroll everything down in three steps
            if (this.blockYs[this.topIndex] < Mymidlet.height / 2) {
                this.scrolling = 1;
            }
            // Each of three frames shifts the ground, bonus and placed blocks down by a third of
            // the block height: 11 px three times for 35 px blocks (33 in all), or 8 px for 25 px
            // blocks.
            if (this.scrolling == 1) {
                if (this.scrollStep == 0) {
                    ++this.scrollStep;
                    this.groundY += this.blocks[0].getHeight() / 3;
                    this.bonusY += this.blocks[0].getHeight() / 3;
                    // The loop stops at topIndex, so the carrier and the block still in play are
                    // not shifted.
                    for (int i = 0; i <= this.topIndex; ++i) {
                        this.blockYs[i] = this.blockYs[i] + this.blocks[0].getHeight() / 3;
                    }
                } else if (this.scrollStep == 1) {
                    ++this.scrollStep;
                    this.groundY += this.blocks[0].getHeight() / 3;
                    this.bonusY += this.blocks[0].getHeight() / 3;
                    for (int i = 0; i <= this.topIndex; ++i) {
                        this.blockYs[i] = this.blockYs[i] + this.blocks[0].getHeight() / 3;
                    }
                } else if (this.scrollStep == 2) {
                    this.scrollStep = 0;
                    this.scrolling = 0;
                    this.groundY += this.blocks[0].getHeight() / 3;
                    this.bonusY += this.blocks[0].getHeight() / 3;
                    for (int i = 0; i <= this.topIndex; ++i) {
                        this.blockYs[i] = this.blockYs[i] + this.blocks[0].getHeight() / 3;
                    }
                }
            }
            // Waits until the carrier has flown off the top and the block has either landed or
            // been removed, then sets up the next block.
            if (this.carrierY < 0 && this.blockDone == 1) {
                this.blockDone = 0;
                this.dropping = 0;
                this.carrierDropStep = 0;
                this.blockIndex = this.blockIndex + 1;
                // On every tenth index, slots 1 through blockIndex - 9 are nulled; for example, at
                // 20 slots 1 to 11 are cleared, leaving the base, slots 12 to 19 and the new slot.
                if (this.blockIndex % 10 == 0) {
                    for (int i = 1; i < this.blockIndex - 8; ++i) {
                        this.blocks[i] = null;
                    }
                }
                // Index 299 is the last slot of the 300-entry arrays, so the round ends there.
                if (this.blockIndex == 299) {
                    this.gameOver = 1;
                }
                // Makes the next landing worth one point.
                this.canScore = 1;
                if (Mymidlet.width < this.smallWidthLimit) {
                    this.carrier.setFrameSequence(this.sprites.frames1334);
                    this.blocks[this.blockIndex] = new Sprite(this.sprites.getImage1p(), 25, 25);
                    this.blocks[this.blockIndex].setFrameSequence(this.sprites.altWalkFrames);
                } else {
                    this.carrier.setFrameSequence(this.sprites.frames1234);
                    this.blocks[this.blockIndex] = new Sprite(this.sprites.getImage1(), 35, 35);
                    this.blocks[this.blockIndex].setFrameSequence(this.sprites.walkFrames);
                }
                this.dropStep = 0;
                this.bonusStep = 0;
                this.random = new Random();
                // A coin flip chooses whether the pair enters from just off the left edge or from
                // the right edge.
                if (Math.abs(this.random.nextInt()) % 2 == 0) {
                    this.carrierX = -10;
                    this.blockX = this.carrierX;
                    this.carrierY = Mymidlet.height - 70;
                    // The block sits 30 px above the carrier (23 small); screens under 220 px wide
                    // drop both by 20 px.
                    this.blockY = Mymidlet.width < this.smallWidthLimit ? this.carrierY - 23 : this.carrierY - 30;
                    if (Mymidlet.width < 220) {
                        this.carrierY += 20;
                        this.blockY += 20;
                    }
                } else {
                    this.carrierX = Mymidlet.width;
                    this.blockX = this.carrierX;
                    this.carrierY = Mymidlet.height - 70;
                    this.blockY = Mymidlet.width < this.smallWidthLimit ? this.carrierY - 23 : this.carrierY - 30;
                    if (Mymidlet.width < 220) {
                        this.carrierY += 20;
                        this.blockY += 20;
                    }
                }
            }
            // Pacing runs only while nothing is being dropped, so blockX is frozen during a toss.
            if (this.dropping == 0) {
                int margin;
                int bob;
                int step;
                // Small screens move 5 px per frame with a 1 px bob and reverse 28 px before the
                // right edge; others move 10 px with a 3 px bob and a 39 px margin.
                if (Mymidlet.width < this.smallWidthLimit) {
                    step = 5;
                    bob = 1;
                    margin = 28;
                } else {
                    step = 10;
                    bob = 3;
                    margin = 39;
                }
                if (this.carrierDirection == 0) {
                    this.carrierX += step;
                    this.carrier.nextFrame();
                    if (this.carrierX < Mymidlet.width - margin) {
                        // Seven-frame bob: still, up bob, up bob + 2, still, down bob, down bob +
                        // 2, reset. The cycle nets zero; with bob 3 it goes up 3 and 5, then down
                        // 3 and 5.
                        if (this.carrierBobStep == 0) {
                            ++this.carrierBobStep;
                        } else if (this.carrierBobStep == 1) {
                            ++this.carrierBobStep;
                            this.carrierY -= bob;
                        } else if (this.carrierBobStep == 2) {
                            ++this.carrierBobStep;
                            this.carrierY -= bob + 2;
                        } else if (this.carrierBobStep == 3) {
                            ++this.carrierBobStep;
                        } else if (this.carrierBobStep == 4) {
                            ++this.carrierBobStep;
                            this.carrierY += bob;
                        } else if (this.carrierBobStep == 5) {
                            ++this.carrierBobStep;
                            this.carrierY += bob + 2;
                        } else {
                            this.carrierBobStep = 0;
                        }
                    } else {
                        // At the right limit the carrier turns and its height snaps back to a
                        // fixed baseline, removing any half-finished bob.
                        this.carrierDirection = 1;
                        this.carrierBobStep = 0;
                        if (Mymidlet.width < this.smallWidthLimit) {
                            this.carrierY = Mymidlet.height - 67;
                        } else {
                            this.carrierY = Mymidlet.height - 60;
                        }
                        if (Mymidlet.width < 220) {
                            this.carrierY += 20;
                        }
                    }
                } else {
                    this.carrierX -= step;
                    this.carrier.nextFrame();
                    // Reverses once x reaches 0 or less.
                    if (this.carrierX > 0) {
                        if (this.carrierBobStep == 0) {
                            ++this.carrierBobStep;
                        } else if (this.carrierBobStep == 1) {
                            this.carrierY -= bob;
                            ++this.carrierBobStep;
                        } else if (this.carrierBobStep == 2) {
                            this.carrierY -= bob + 2;
                            ++this.carrierBobStep;
                        } else if (this.carrierBobStep == 3) {
                            ++this.carrierBobStep;
                        } else if (this.carrierBobStep == 4) {
                            this.carrierY += bob;
                            ++this.carrierBobStep;
                        } else if (this.carrierBobStep == 5) {
                            this.carrierY += bob + 2;
                            ++this.carrierBobStep;
                        } else {
                            this.carrierBobStep = 0;
                        }
                    } else {
                        this.carrierDirection = 0;
                        this.carrierBobStep = 0;
                        if (Mymidlet.width < this.smallWidthLimit) {
                            this.carrierY = Mymidlet.height - 67;
                        } else {
                            this.carrierY = Mymidlet.height - 60;
                        }
                        if (Mymidlet.width < 220) {
                            this.carrierY += 20;
                        }
                    }
                }
                // The block moves by the same step and reverses at the same limits as the carrier,
                // so the two stay side by side; it has its own bob counter and baseline of height
                // - 90.
                if (this.blockDirection == 0) {
                    this.blockX += step;
                    this.blocks[this.blockIndex].nextFrame();
                    if (this.blockX < Mymidlet.width - margin) {
                        if (this.blockBobStep == 0) {
                            ++this.blockBobStep;
                        } else if (this.blockBobStep == 1) {
                            this.blockY -= bob;
                            ++this.blockBobStep;
                        } else if (this.blockBobStep == 2) {
                            this.blockY -= bob + 2;
                            ++this.blockBobStep;
                        } else if (this.blockBobStep == 3) {
                            ++this.blockBobStep;
                        } else if (this.blockBobStep == 4) {
                            this.blockY += bob;
                            ++this.blockBobStep;
                        } else if (this.blockBobStep == 5) {
                            this.blockY += bob + 2;
                            ++this.blockBobStep;
                        } else {
                            this.blockBobStep = 0;
                        }
                    } else {
                        this.blockDirection = 1;
                        this.blockBobStep = 0;
                        this.blockY = Mymidlet.height - 90;
                        if (Mymidlet.width < 220) {
                            this.blockY += 20;
                        }
                    }
                } else {
                    this.blockX -= step;
                    this.blocks[this.blockIndex].nextFrame();
                    if (this.blockX > 0) {
                        if (this.blockBobStep == 0) {
                            ++this.blockBobStep;
                        } else if (this.blockBobStep == 1) {
                            this.blockY -= bob;
                            ++this.blockBobStep;
                        } else if (this.blockBobStep == 2) {
                            this.blockY -= bob + 2;
                            ++this.blockBobStep;
                        } else if (this.blockBobStep == 3) {
                            ++this.blockBobStep;
                        } else if (this.blockBobStep == 4) {
                            this.blockY += bob;
                            ++this.blockBobStep;
                        } else if (this.blockBobStep == 5) {
                            this.blockY += bob + 2;
                            ++this.blockBobStep;
                        } else {
                            this.blockBobStep = 0;
                        }
                    } else {
                        this.blockDirection = 0;
                        this.blockBobStep = 0;
                        this.blockY = Mymidlet.height - 90;
                        if (Mymidlet.width < 220) {
                            this.blockY += 20;
                        }
                    }
                }
            }
            // Carrier and block run their own step counters, both starting at 0 after the drop
            // key.
            if (this.dropping == 1) {
                // The carrier dips 30 px then 10 px (15 and 5 small) and then rises faster each
                // frame.
                if (this.carrierDropStep == 0) {
                    if (Mymidlet.width < this.smallWidthLimit) {
                        this.carrier.setFrameSequence(this.sprites.altDropFrames);
                        this.carrierY += 15;
                        ++this.carrierDropStep;
                    } else {
                        this.carrier.setFrameSequence(this.sprites.dropFrames);
                        this.carrierY += 30;
                        ++this.carrierDropStep;
                    }
                } else if (this.carrierDropStep == 1) {
                    if (Mymidlet.width < this.smallWidthLimit) {
                        this.carrierY += 5;
                        ++this.carrierDropStep;
                    } else {
                        this.carrierY += 10;
                        ++this.carrierDropStep;
                    }
                } else if (Mymidlet.width < this.smallWidthLimit) {
                    this.carrierY -= 4 * (this.carrierDropStep + 2);
                    ++this.carrierDropStep;
                } else {
                    this.carrierY -= 8 * (this.carrierDropStep + 2);
                    ++this.carrierDropStep;
                }
                // The toss rises 50, 40, 30 and 10 px over four frames (25, 20, 15, 10 small).
                if (this.dropStep == 0) {
                    if (Mymidlet.width < this.smallWidthLimit) {
                        this.blocks[this.blockIndex].setFrameSequence(this.sprites.altTossFrames);
                        this.blockY -= 25;
                        ++this.dropStep;
                    } else {
                        this.blocks[this.blockIndex].setFrameSequence(this.sprites.tossFrames);
                        this.blockY -= 50;
                        ++this.dropStep;
                    }
                } else if (this.dropStep == 1) {
                    if (Mymidlet.width < this.smallWidthLimit) {
                        this.blockY -= 20;
                        ++this.dropStep;
                        this.blocks[this.blockIndex].nextFrame();
                    } else {
                        this.blockY -= 40;
                        ++this.dropStep;
                        this.blocks[this.blockIndex].nextFrame();
                    }
                } else if (this.dropStep == 2) {
                    if (Mymidlet.width < this.smallWidthLimit) {
                        this.blockY -= 15;
                        ++this.dropStep;
                        this.blocks[this.blockIndex].nextFrame();
                    } else {
                        this.blockY -= 30;
                        ++this.dropStep;
                        this.blocks[this.blockIndex].nextFrame();
                    }
                } else if (this.dropStep == 3) {
                    if (Mymidlet.width < this.smallWidthLimit) {
                        this.blockY -= 10;
                        ++this.dropStep;
                        // Recorded at the top of the toss; for example, with the top block at y
                        // 200 and the block now at 80, the gap is 120.
                        this.landingGap = this.blockYs[this.topIndex] - this.blockY;
                        this.blocks[this.blockIndex].nextFrame();
                    } else {
                        this.blockY -= 10;
                        ++this.dropStep;
                        this.landingGap = this.blockYs[this.topIndex] - this.blockY;
                        this.blocks[this.blockIndex].nextFrame();
                    }
                } else {
                    // Example with 35 px blocks: half width 17 minus tolerance 7 means blockX must
                    // be within 10 px of the top block's x; for 25 px blocks the window is 8 px
                    // (12 - 4).
                    int tolerance = Mymidlet.width < this.smallWidthLimit ? 4 : 7;
                    // the falling block lands only when it is horizontally over the top block
                    if (this.blockX >= this.blockXs[this.topIndex] - this.blocks[0].getWidth() / 2 + tolerance && this.blockX <= this.blockXs[this.topIndex] + this.blocks[0].getWidth() / 2 - tolerance) {
                        if (this.dropStep == 3) {
                            this.blockY += this.landingGap / 4;
                            ++this.dropStep;
                        } else if (this.dropStep == 4) {
                            this.blockY += this.landingGap / 3;
                            ++this.dropStep;
                        } else if (this.dropStep == 5) {
                            // Snaps the block so it overlaps the top block by 12 px (7 small):
                            // with the top block at y 200 and a 35 px height, blockY becomes 177.
                            ++this.landedCount;
                            if (Mymidlet.width < this.smallWidthLimit) {
                                this.blockY += this.blockYs[this.topIndex] - this.blockY - this.blocks[0].getHeight() + 7;
                            } else {
                                this.blockY += this.blockYs[this.topIndex] - this.blockY - this.blocks[0].getHeight() + 12;
                            }
                            // A block landing left of the top block is mirrored. Any off-centre
                            // landing also drops 2 px further.
                            if (this.blockX < this.blockXs[this.topIndex]) {
                                if (Mymidlet.width < this.smallWidthLimit) {
                                    this.blocks[this.blockIndex].setFrameSequence(this.sprites.altLandFrames);
                                    this.blocks[this.blockIndex].setTransform(Sprite.TRANS_MIRROR);
                                } else {
                                    this.blocks[this.blockIndex].setFrameSequence(this.sprites.landFrames);
                                    this.blocks[this.blockIndex].setTransform(Sprite.TRANS_MIRROR);
                                }
                                this.blockY += 2;
                            } else if (this.blockX == this.blockXs[this.topIndex]) {
                                if (Mymidlet.width < this.smallWidthLimit) {
                                    this.blocks[this.blockIndex].setFrameSequence(this.sprites.altWalkFrames);
                                } else {
                                    this.blocks[this.blockIndex].setFrameSequence(this.sprites.walkFrames);
                                }
                            } else {
                                if (Mymidlet.width < this.smallWidthLimit) {
                                    this.blocks[this.blockIndex].setFrameSequence(this.sprites.altLandFrames);
                                } else {
                                    this.blocks[this.blockIndex].setFrameSequence(this.sprites.landFrames);
                                }
                                this.blockY += 2;
                            }
                            // Only one point per landing; canScore was set when this block was
                            // spawned.
                            if (this.canScore == 1) {
                                ++this.score;
                                this.canScore = 0;
                            }
                            ++this.dropStep;
                            // Re-arms the score bonus spawn check for the next landing count.
                            this.bonusReady = 1;
                            scoreText = String.valueOf(this.score);
                        } else if (this.dropStep == 6) {
                            this.blocks[this.blockIndex].nextFrame();
                            ++this.dropStep;
                        } else {
                            // Stays on this branch each frame until respawn, making this block the
                            // tower's new top.
                            this.blocks[this.blockIndex].nextFrame();
                            this.topIndex = this.blockIndex;
                            this.blockDone = 1;
                        }
                    } else if (this.dropStep == 4) {
                        if (Mymidlet.width < this.smallWidthLimit) {
                            this.blockY += 15;
                            ++this.dropStep;
                            this.blocks[this.blockIndex].nextFrame();
                            this.lifeIconVisible = 0;
                        } else {
                            this.blockY += 30;
                            ++this.dropStep;
                            this.blocks[this.blockIndex].nextFrame();
                            this.lifeIconVisible = 0;
                        }
                    } else if (this.dropStep == 5) {
                        if (Mymidlet.width < this.smallWidthLimit) {
                            this.blockY += 25;
                            ++this.dropStep;
                            this.blocks[this.blockIndex].nextFrame();
                            this.lifeIconVisible = 1;
                        } else {
                            this.blockY += 50;
                            ++this.dropStep;
                            this.blocks[this.blockIndex].nextFrame();
                            this.lifeIconVisible = 1;
                        }
                    } else if (this.dropStep == 6) {
                        if (Mymidlet.width < this.smallWidthLimit) {
                            this.blockY += 45;
                            ++this.dropStep;
                            this.blocks[this.blockIndex].nextFrame();
                            this.lifeIconVisible = 0;
                        } else {
                            this.blockY += 90;
                            ++this.dropStep;
                            this.blocks[this.blockIndex].nextFrame();
                            this.lifeIconVisible = 0;
                        }
                    } else if (this.dropStep == 7) {
                        // Removes the missed block and charges a life; its slot stays null and
                        // topIndex keeps pointing at the last landed block.
                        this.blockY += 1000;
                        this.lifeIconVisible = 1;
                        this.blocks[this.blockIndex] = null;
                        this.blockDone = 1;
                        if (this.dropStep == 7) {
                            --this.lives;
                            System.out.println("life: " + this.lives);
                            if (this.lives <= 0) {
                                this.gameOver = 1;
                            }
                            this.livesText = String.valueOf(this.lives);
                        }
                        // Moving past 7 leaves the miss branches with nothing to match, so the
                        // life is charged once.
                        ++this.dropStep;
                    }
                }
            }
            // Stores the carried block's position each frame so drawScene and the landing tests
            // read it from the arrays.
            this.blockXs[this.blockIndex] = this.blockX;
            this.blockYs[this.blockIndex] = this.blockY;
            // The bonus is hit when its corner lies within roughly half a sprite of the top
            // block's corner in both x and y.
            if (this.bonusX > this.blockXs[this.topIndex] - this.bonus.getWidth() / 2 && this.bonusX < this.blockXs[this.topIndex] + this.blocks[this.topIndex].getWidth() / 2 && this.bonusY > this.blockYs[this.topIndex] - this.bonus.getHeight() / 2 && this.bonusY < this.blockYs[this.topIndex] + this.blocks[this.topIndex].getHeight() / 2) {
                this.bonusHit = 1;
            }
            // Six frames: blink, move up-left twice, jump beside the score, hide, then remove the
            // bonus and add 20 points.
            if (this.bonusHit == 1 && this.bonusActive == 1) {
                if (this.bonusStep == 0) {
                    this.bonusVisible = 0;
                    ++this.bonusStep;
                } else if (this.bonusStep == 1) {
                    this.bonusVisible = 1;
                    ++this.bonusStep;
                    if (Mymidlet.width < this.smallWidthLimit) {
                        this.bonusX -= 10;
                        this.bonusY -= 10;
                    } else {
                        this.bonusX -= 20;
                        this.bonusY -= 20;
                    }
                } else if (this.bonusStep == 2) {
                    if (Mymidlet.width < this.smallWidthLimit) {
                        this.bonusX -= 10;
                        this.bonusY -= 10;
                    } else {
                        this.bonusX -= 20;
                        this.bonusY -= 20;
                    }
                    ++this.bonusStep;
                } else if (this.bonusStep == 3) {
                    this.bonusVisible = 1;
                    ++this.bonusStep;
                    this.bonusY = 10;
                    this.bonusX = 20;
                } else if (this.bonusStep == 4) {
                    this.bonusVisible = 0;
                    ++this.bonusStep;
                } else if (this.bonusStep == 5) {
                    ++this.bonusStep;
                    this.bonusY -= 1000;
                    this.bonusX = -1000;
                    this.bonusDone = 1;
                    scoreText = String.valueOf(this.score += 20);
                    this.bonusHit = 0;
                    this.bonusActive = 0;
                }
            } else if (this.blockYs[this.topIndex] < this.bonusY && this.bonusActive == 1) {
                if (this.bonusStep == 0) {
                    this.bonusVisible = 0;
                    ++this.bonusStep;
                } else if (this.bonusStep == 1) {
                    this.bonusVisible = 1;
                    ++this.bonusStep;
                } else if (this.bonusStep == 2) {
                    ++this.bonusStep;
                } else if (this.bonusStep == 3) {
                    this.bonusVisible = 1;
                    ++this.bonusStep;
                } else if (this.bonusStep == 4) {
                    this.bonusVisible = 0;
                    ++this.bonusStep;
                } else if (this.bonusStep == 5) {
                    ++this.bonusStep;
                    this.bonusY -= 1000;
                    this.bonusX = -1000;
                    this.bonusDone = 1;
                    this.bonusHit = 0;
                    this.bonusActive = 0;
                }
            }
        }
        catch (Exception exception) {
        }
        try {
            this.drawScene(graphics);
        }
        catch (Exception exception) {
        }
    }

    /**
     * Works on the action code from KeyMapper rather than the raw key. -201 leaves the round, 221
     * starts a drop and 225 throws the time bonus.
     */
    public final void keyPressed(int keyCode) {
        keyCode = KeyMapper.getInstance().getAction(keyCode);
        if (keyCode == - 201) {
            this.running = false;
            try {
                if (this.player != null) {
                    this.player.stop();
                }
            }
            catch (MediaException mediaException) {
            }
            // The round is left paused in place; running stays false until startMusic runs again.
            GameScreen2.screenState = 1;
        } else if (keyCode == 221) {
            this.dropping = 1;
        } else if (keyCode == 225 && this.dropperActive == 1 && this.dropperStep < 15) {
            this.itemThrown = 1;
        }
    }

    /**
     * Draws back to front: scenery, tower, carrier, dropper, time bonus, optional bonus and flyer,
     * then the score, lives and time display on top.
     */
    private void drawScene(Graphics graphics) {
        this.background.setPosition(0, 0);
        this.background.paint(graphics);
        this.ground.setPosition(0, this.groundY);
        this.ground.paint(graphics);
        // Null slots, from misses or memory clearing, are skipped.
        for (int i = 0; i <= this.blockIndex; ++i) {
            if (this.blocks[i] == null) continue;
            this.blocks[i].setPosition(this.blockXs[i], this.blockYs[i]);
            this.blocks[i].paint(graphics);
        }
        this.carrier.setPosition(this.carrierX, this.carrierY);
        this.carrier.paint(graphics);
        this.dropper.setPosition(this.dropperX, this.dropperY);
        this.dropper.paint(graphics);
        this.timeBonus.setPosition(this.timeBonusX, this.timeBonusY);
        this.timeBonus.paint(graphics);
        if (this.bonusVisible == 1) {
            this.bonus.setPosition(this.bonusX, this.bonusY);
            this.bonus.paint(graphics);
        }
        if (this.flyerActive == 1) {
            this.flyer.setPosition(this.flyerX, this.flyerY);
            this.flyer.paint(graphics);
        }
        graphics.setColor(0, 0, 0);
        // An anchor of 0 is treated as top-left in MIDP, so the text starts at the given point.
        graphics.drawString(scoreText, 10, 0, 0);
        if (this.lifeIconVisible == 1) {
            this.lifeIcon.setPosition(Mymidlet.width - 40, 0);
            this.lifeIcon.paint(graphics);
        }
        graphics.setColor(0, 0, 0);
        // Lives text goes at the right edge, 20 px in, beside the lives icon placed 40 px in.
        graphics.drawString(this.livesText, Mymidlet.width - 20, 0, 0);
        if (this.timeIconVisible == 1) {
            this.timeIcon.setPosition(Mymidlet.width - 90, 0);
            this.timeIcon.paint(graphics);
        }
        graphics.setColor(0, 0, 0);
        graphics.drawString(this.timeText, Mymidlet.width - 70, 0, 0);
        // The byte label drawn depends on GameScreen2.menuState. Values 0 and 1 use
        // vietnameseKeyLabel, and any other value uses englishKeyLabel.
        if (GameScreen2.menuState != 0 && GameScreen2.menuState != 1) {
            TextRenderer.drawText(graphics, this.englishKeyLabel, 0, this.englishKeyLabel.length, (byte)0, 1, 5, Mymidlet.height - 20);
        } else {
            TextRenderer.drawText(graphics, this.vietnameseKeyLabel, 0, this.vietnameseKeyLabel.length, (byte)0, 1, 5, Mymidlet.height - 20);
        }
    }
}
