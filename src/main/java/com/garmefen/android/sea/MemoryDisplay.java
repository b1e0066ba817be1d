/*
 * Runs a memory card game on a fixed 7 by 4 grid of cards that is built once and reused. startGame
 * deals shuffled pairs of picture sprites onto the column band that SETTINGS gives for the chosen
 * game. openCard then reveals the dealt cards one by one, and each notifyFrontSideVisible counts a
 * card until all are shown and the state moves from STATE_INIT to STATE_STARTED. During play the
 * card callbacks fill card0 and card1, notifyCardFlipCompleted compares their sprite types once
 * both are flipped, and notifyCardDelayCompleted either completes the pair or turns it back. When
 * no cards are left the state becomes STATE_COMPLETED, and after both last cards report
 * completion, resetGame and startGame run again with the same game.
 */
package com.garmefen.android.sea;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.TextureRegion;

public final class MemoryDisplay extends Entity implements Constants {

    public static final int STATE_INIT		= 0;
    public static final int STATE_STARTED	= 1;
    public static final int STATE_COMPLETED	= 2;

    public static final int MAX_COLUMNS		= 7;
    public static final int MAX_ROWS		= 4;

    public static final int NR_CARDS		= 3;	/* Index of the amount of cards in SETTINGS */
    public static final int NR_TYPES		= 2;	/* Index of the amount of types (to match) in SETTINGS */

    public static final int COL_START		= 0;	/* X-start index of the cards in the matrix */
    public static final int COL_END			= 1;	/* X-end index of the cards in the matrix */
    /**
     * One row per game: column start, column end, pairs, cards in play, first graphic index. Row 1
     * uses columns 1..5 of 4 rows, so 5*4 = 20 cards and 10 pairs; the card count must equal
     * (end-start+1)*4 and twice the pair count.
     */
    public static final int[][] SETTINGS	= {
        {2, 4, MEMORY_SIZE_EASY,   12, GFX_MEMORY_EASY0},
        {1, 5, MEMORY_SIZE_MEDIUM, 20, GFX_MEMORY_MEDIUM0},
        {0, 6, MEMORY_SIZE_HARD,   28, GFX_MEMORY_HARD0},
    };

    /**
     * Column of SETTINGS holding the first graphic index; initMemoryTypes loads NR_TYPES
     * consecutive textures starting there, so the easy game uses GFX_MEMORY_EASY0 onward.
     */
    public static final int GFX_INDEX = 4;

    /**
     * Both sprites of every current type in shuffled order; startGame fills it and resetGame
     * empties it.
     */
    private ArrayList<MemoryTypeSprite> sprites;
    /**
     * Grid cards that were dealt a sprite in the current game, shuffled so openCard reveals them
     * in random order.
     */
    private ArrayList<MemoryCard> activeCards;
    /**
     * All MAX_COLUMNS*MAX_ROWS cards in row-major order, created once; startGame relies on this
     * order to find each card's column.
     */
    private ArrayList<MemoryCard> cards;
    private ArrayList<MemoryType> types;
    private MainActivity activity;
    private ResourceManager resManager;
    private Scene scene;

    /**
     * Current game state
     */
    private int state;
    /**
     * Starts at the hard game so createItems builds the largest set of pairs; startGame rebuilds
     * the set only when a different game is asked for.
     */
    private int game = MEMORY_TYPE_HARD;
    /**
     * Counts revealed cards during STATE_INIT, then the cards still unmatched during play,
     * dropping by two per matched pair.
     */
    private int cardsLeft;
    /**
     * Position in activeCards of the next card openCard reveals.
     */
    private int cardIndex;

    /**
     * First and second card picked in the current turn; card0 is filled first, and canFlip refuses
     * a third flip while both are set.
     */
    private MemoryCard card0;
    private MemoryCard card1;

    /**
     * Constructor
     *
    */
    public MemoryDisplay(MainActivity activity, ResourceManager resManager, Scene scene) {
        this.activity = activity;
        this.resManager = resManager;
        this.scene = scene;

        cards = new ArrayList<MemoryCard>();
        types = new ArrayList<MemoryType>();
        sprites = new ArrayList<MemoryTypeSprite>();
        activeCards = new ArrayList<MemoryCard>();
        createItems();
        addChildren();
    }

    /**
     * A card may be picked only after every dealt card has been revealed, and only while at most
     * one card of the turn is chosen.
     */
    public boolean canFlip() {
        return (state == STATE_STARTED && (card0 == null || card1 == null));
    }

    /**
     * In STATE_COMPLETED each of the last two cards clears its own slot when done; the star sound
     * and the restart timer start only once both slots are clear.
     */
    public void notifyCardCompleted(final MemoryCard card) {
        if (state == STATE_COMPLETED) {
            if (card == card0) {
                card0 = null;
            } else
            if (card == card1) {
                card1 = null;
            }
            if (card0 == null && card1 == null) {
                activity.playSound(SOUND_STAR, true, false);

                // After 1.2 seconds the same game restarts unless the state has left
                // STATE_COMPLETED meanwhile, as resetGame does; the handler unregisters itself so
                // it fires once.
                final TimerHandler th = new TimerHandler(1.2f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        resManager.engine.unregisterUpdateHandler(pTimerHandler);

                        /* Check if game is still on-going */
                        if (state == STATE_COMPLETED) {
                            resetGame();
                            startGame(game);
                        }
                    }
                });
                resManager.engine.registerUpdateHandler(th);
            }
        }
    }

    /**
     * Stores the card being flipped in the first free slot; canFlip keeps a third card from
     * arriving while both slots are set.
     */
    public void notifyCardFlipStarted(MemoryCard card) {
        if (card0 == null) {
            card0 = card;
        } else {
            card1 = card;
        }
        activity.playSound(SOUND_SQUID, true, false);
    }

    public void notifyFrontSideVisible(MemoryCard card) {
        /**
         * Increase the amount of visible cards as long as we didn't received
         * a notification for each card.
         */
        if (state == STATE_INIT) {
            // For the hard game 28 calls are needed before play can start, one per dealt card.
            if (++cardsLeft >= SETTINGS[game][NR_CARDS]) {
                state = STATE_STARTED;
            }
        }
    }

    /**
     * Acts only once both picked cards report isFlipped; a match waits 0.6 seconds and a miss 0.5
     * seconds before the pair is settled.
     */
    public void notifyCardFlipCompleted(MemoryCard card) {
        if (card0 != null && card0.isFlipped() && card1 != null && card1.isFlipped()) {
            final boolean matched = (card0.sprite.type == card1.sprite.type);

            float delay = (matched) ? 0.6f : 0.5f;

            TimerHandler th = new TimerHandler(delay, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    resManager.engine.unregisterUpdateHandler(pTimerHandler);
                    notifyCardDelayCompleted(matched);
                }
            });
            resManager.engine.registerUpdateHandler(th);
        }
    }

    /**
     * Ignored unless in STATE_STARTED. Example: the easy game deals 12 cards, so after the sixth
     * match cardsLeft reaches 0, the bell plays instead of the cling, and the state turns to
     * STATE_COMPLETED.
     */
    private void notifyCardDelayCompleted(boolean completed) {
        if (state == STATE_STARTED) {
            if (completed) {
                cardsLeft -= 2;

                activity.playSound(cardsLeft > 0 ? SOUND_CLING : SOUND_BELL, true, false);

                card0.setCompleted();
                card1.setCompleted();
            } else {
                card0.flipToFrontSide();
                card1.flipToFrontSide();
            }
            // On the last pair card0 and card1 stay set, because notifyCardCompleted clears them
            // and waits for both before restarting.
            if (cardsLeft > 0) {
                card0 = null;
                card1 = null;
            } else {
                state = STATE_COMPLETED;
            }
        }
    }

    /**
     * Create the items that will always be reused
     */
    private void createItems() {
        // Centres the full grid: with cards 100 wide and a centre of 400, startX is 400 - 3.5*100
        // = 50, and the seven columns start at 50, 150 and so on up to 650.
        final float xStart = MainActivity.CAMERA_WIDTH/2;
        final float yStart = MainActivity.CAMERA_HEIGHT/2;
        final TextureRegion tex = resManager.getTexture(TYPE_MEMORY, GFX_MEMORY_FRONT);
        final float itemWidth = tex.getWidth();
        final float itemHeight = tex.getHeight();
        final float startX = xStart - MAX_COLUMNS/2f * itemWidth;
        float x;
        float y = yStart - MAX_ROWS/2f * itemHeight;
        MemoryCard card;
        for (int row = 0; row < MAX_ROWS; row++) {
            x = startX;
            for (int col = 0; col < MAX_COLUMNS; col++) {
                card = new MemoryCard(this, x, y, tex,
                        activity.getVertexBufferObjectManager());

                cards.add(card);
                x += itemWidth;
            }
            y += itemHeight;
        }
        // Builds the sprites for the starting game, the hard one, before any startGame call.
        initMemoryTypes(game);
    }

    /**
     * Cards are attached and made touchable once and stay so across games; startGame only decides
     * which of them get a sprite.
     */
    public void addChildren() {
        for (MemoryCard card : cards) {
            attachChild(card);
            scene.registerTouchArea(card);
        }
    }

    /**
     * Works only in STATE_INIT, so resetGame must run first; the game index chosen by the caller
     * selects the SETTINGS row.
     */
    public void startGame(int game) {
        if (state == STATE_INIT) {
            if (this.game != game) {
                this.game = game;
                initMemoryTypes(game);
            }
            Collections.shuffle(types);
            // Two sprites are collected per type, so 2*NR_TYPES must be at least the number of
            // cards in the column band, or sprites.get fails.
            for (int i = 0, size = types.size(); i < size; i++) {
                MemoryType type = types.get(i);
                sprites.add(type.sprite0);
                sprites.add(type.sprite1);
            }
            Collections.shuffle(sprites);
            int cardIndex = 0, index = 0, j;
            int colStart = SETTINGS[game][COL_START];
            int colEnd = SETTINGS[game][COL_END];
            // Walks the grid row-major; in the easy game only columns 2 to 4 of each row are
            // dealt, 3*4 = 12 cards.
            for (int i = 0; i < MAX_ROWS; i++) {
                for (j = 0; j < MAX_COLUMNS; j++) {
                    MemoryCard card = cards.get(cardIndex++);
                    /* Check if we're within borders */
                    if (j >= colStart && j <= colEnd) {
                        card.setType(sprites.get(index++));
                        activeCards.add(card);
                    }
                }
            }
            Collections.shuffle(activeCards);
            // Starts the timed reveal from the field cardIndex, which resetGame sets to 0; the
            // local cardIndex above only walks the grid.
            openCard();
        }
    }

    public boolean supportAds() {
        return false;
    }

    /**
     * Open card
     */
    private void openCard() {
        // Reveals one card and schedules the next after 0.05 seconds, so 12 cards are all shown
        // 11*0.05 = 0.55 seconds after the first; the chain stops when the state leaves STATE_INIT
        // or the list runs out.
        if (state == STATE_INIT) {
            MemoryCard card;
            final int size = activeCards.size();
            if (cardIndex >= 0 && cardIndex < size) {
                /* Flip */
                card = activeCards.get(cardIndex);
                card.showFrontSide();
                cardIndex++;
                if (cardIndex < size) {
                    TimerHandler th = new TimerHandler(0.05f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            resManager.engine.unregisterUpdateHandler(pTimerHandler);
                            openCard();
                        }
                    });
                    resManager.engine.registerUpdateHandler(th);
                }
            }
        }
    }

    /**
     * Puts the display back into STATE_INIT with no sprites dealt; the types are kept, so the next
     * startGame reuses them when the game is unchanged.
     */
    public void resetGame() {
        state = STATE_INIT;
        card0 = null;
        card1 = null;
        cardsLeft = 0;
        cardIndex = 0;
        sprites.clear();
        activeCards.clear();
        for (MemoryType type : types) {
            type.resetType();
        }
        for (MemoryCard card : cards) {
            card.resetCard();
        }
    }

    /**
     * Replaces all types: the old sprites are detached before the list is cleared, then NR_TYPES
     * new pairs with type ids 0 to NR_TYPES-1 are made and attached as children of this display.
     */
    private void initMemoryTypes(int game) {
        final int size = SETTINGS[game][NR_TYPES];
        int gfx = SETTINGS[game][GFX_INDEX];

        for (MemoryType type : types) {
            detachChild(type.sprite0);
            detachChild(type.sprite1);
        }
        types.clear();
        for (int i = 0; i < size; i++) {
            final MemoryType type = new MemoryType(i, resManager.getTexture(TYPE_MEMORY, gfx++),
                    activity.getVertexBufferObjectManager());
            types.add(type);

            attachChild(type.sprite0);
            attachChild(type.sprite1);
        }
    }
}
