/*
 * Builds a fixed underwater backdrop from four bubble emitters (AirDisplay) and ten plants
 * (PlantSprite). Each is placed from its own coordinate array and drawn with a shared texture.
 * They are stacked as children in two z-index bands, one counted up from ZINDEX_BKG_BACK and one
 * from ZINDEX_BKG_FRONT. The three left front plants carry shadow sprites that sit in the back
 * band, while the plants themselves sit in the front band. activateBubbles and resetBubbles pass
 * straight through to all four emitters.
 */
package com.garmefen.android.sea;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public final class GameDisplay extends Entity implements Constants {

    /**
     * Bubble emitters: the back pair sits in the back band and the front pair in the front band.
     */
    public AirDisplay leftAirBackDisplay;

    public AirDisplay rightAirBackDisplay;

    public AirDisplay leftAirFrontDisplay;

    public AirDisplay rightAirFrontDisplay;

    /**
     * Only these three plants are built with shadow sprites.
     */
    public PlantSprite plantLeft00;
    public PlantSprite plantLeft01;
    public PlantSprite plantLeft02;

    public PlantSprite plantLeft10;
    public PlantSprite plantLeft11;

    public PlantSprite plantLeft2;

    public PlantSprite plantRight00;
    public PlantSprite plantRight01;
    public PlantSprite plantRight02;

    public PlantSprite plantRight1;

    /**
     * Used for its vertex buffer object manager when loading plants and shadows.
     */
    public MainActivity activity;
    public ResourceManager resManager;

    /**
     * Each getArray result gives the x and y of the object; texture ids index the shared textures.
     */
    public GameDisplay(MainActivity activity, ResourceManager manager) {
        this.activity = activity;
        this.resManager = manager;

        float[] coords = resManager.getArray(R.array.bubble_left0);

        // All four emitters share the GFX_BUBBLE texture but each reads its own coordinate array.
        this.leftAirBackDisplay = new AirDisplay(coords,8f,activity, resManager.getTexture(TYPE_SHARED, GFX_BUBBLE),0,12,true);

        coords = resManager.getArray(R.array.bubble_right0);

        this.rightAirBackDisplay = new AirDisplay(coords,9f,activity, resManager.getTexture(TYPE_SHARED, GFX_BUBBLE),0,12,true);

        coords = resManager.getArray(R.array.bubble_right1);

        this.rightAirFrontDisplay = new AirDisplay(coords,9f,activity, resManager.getTexture(TYPE_SHARED, GFX_BUBBLE),1,12,true);

        coords = resManager.getArray(R.array.bubble_left1);

        this.leftAirFrontDisplay = new AirDisplay(coords,10f,activity, resManager.getTexture(TYPE_SHARED, GFX_BUBBLE),1,14,true);

        // The three left front plants pass a shadow array and texture; every other plant passes -1
        // for both and gets no shadow.
        plantLeft00 = loadPlantSprite(resManager, R.array.plant_left_0_0,GFX_PLANT_LEFT_0_0,R.array.plant_left_shadow_0_0,GFX_PLANT_LEFT_SHADOW_0_0);

        plantLeft01 = loadPlantSprite(resManager, R.array.plant_left_0_1,GFX_PLANT_LEFT_0_1,R.array.plant_left_shadow_0_1,GFX_PLANT_LEFT_SHADOW_0_1);

        plantLeft02 = loadPlantSprite(resManager, R.array.plant_left_0_2,GFX_PLANT_LEFT_0_2,R.array.plant_left_shadow_0_2,GFX_PLANT_LEFT_SHADOW_0_2);

        plantLeft10 = loadPlantSprite(resManager, R.array.plant_left_1_0,GFX_PLANT_LEFT_1_0,-1,-1);
        plantLeft11 = loadPlantSprite(resManager, R.array.plant_left_1_1,GFX_PLANT_LEFT_1_1,-1,-1);

        plantLeft2 = loadPlantSprite(resManager, R.array.plant_left_2,GFX_PLANT_LEFT_2,-1,-1);

        plantRight00 = loadPlantSprite(resManager, R.array.plant_right_0_0,GFX_PLANT_RIGHT_0_0,-1,-1);
        plantRight01 = loadPlantSprite(resManager, R.array.plant_right_0_1,GFX_PLANT_RIGHT_0_1,-1,-1);
        plantRight02 = loadPlantSprite(resManager, R.array.plant_right_0_2,GFX_PLANT_RIGHT_0_2,-1,-1);


        plantRight1 = loadPlantSprite(resManager, R.array.plant_right_1,GFX_PLANT_RIGHT_1,-1,-1);
        // This must come after every field is assigned, since addChildren dereferences each one.
        addChildren();

    }

    /**
     * Forwards the same flag to each of the four emitters.
     */
    public void activateBubbles(boolean val) {
        leftAirBackDisplay.activateBubbles(val);
        rightAirBackDisplay.activateBubbles(val);
        leftAirFrontDisplay.activateBubbles(val);
        rightAirFrontDisplay.activateBubbles(val);
    }

    public void resetBubbles() {
        leftAirBackDisplay.resetBubbles();
        rightAirBackDisplay.resetBubbles();
        leftAirFrontDisplay.resetBubbles();
        rightAirFrontDisplay.resetBubbles();
    }

    /**
     * Within each band, attach order equals z order, so the stacking is the same whether or not
     * the children are later sorted by z index.
     */
    public void addChildren() {

        // The nine back entries take ZINDEX_BKG_BACK through ZINDEX_BKG_BACK + 8, furthest first.
        int zIndex = ZINDEX_BKG_BACK;
        this.leftAirBackDisplay.setZIndex(zIndex++);
        this.attachChild(this.leftAirBackDisplay);

        this.plantLeft2.setZIndex(zIndex++);
        this.attachChild(this.plantLeft2);

        this.attachChild(rightAirBackDisplay);
        this.rightAirBackDisplay.setZIndex(zIndex++);

        this.attachChild(plantRight1);
        this.plantRight1.setZIndex(zIndex++);

        this.attachChild(plantLeft11);
        this.plantLeft11.setZIndex(zIndex++);

        this.attachChild(plantLeft10);
        this.plantLeft10.setZIndex(zIndex++);

        // Only the shadow is attached here; the plant is attached in the front layer.
        this.attachChild(plantLeft00.shadow);
        this.plantLeft00.shadow.setZIndex(zIndex++);

        this.attachChild(plantLeft01.shadow);
        this.plantLeft01.shadow.setZIndex(zIndex++);

        this.attachChild(plantLeft02.shadow);
        this.plantLeft02.shadow.setZIndex(zIndex++);

        // The eight front entries take ZINDEX_BKG_FRONT through ZINDEX_BKG_FRONT + 7, and each
        // side's plants come after its bubbles so they draw over them.
        zIndex = ZINDEX_BKG_FRONT;

        this.attachChild(this.leftAirFrontDisplay);
        this.leftAirFrontDisplay.setZIndex(zIndex++);

        this.attachChild(plantLeft02);
        this.plantLeft02.setZIndex(zIndex++);

        this.attachChild(plantLeft01);
        this.plantLeft01.setZIndex(zIndex++);

        this.attachChild(plantLeft00);
        this.plantLeft00.setZIndex(zIndex++);

        this.attachChild(rightAirFrontDisplay);


        this.rightAirFrontDisplay.setZIndex(zIndex++);
        this.attachChild(plantRight02);
        this.plantRight02.setZIndex(zIndex++);

        this.attachChild(plantRight01);
        this.plantRight01.setZIndex(zIndex++);

        this.attachChild(plantRight00);
        this.plantRight00.setZIndex(zIndex++);

    }

    /**
     * If either shadow argument is -1, no shadow is built and PlantSprite receives null.
     */
    public PlantSprite loadPlantSprite(ResourceManager resManager, int res,
                                       int texture, int shadowRes, int shadowTexture) {
        Sprite shadow = null;
        float[] bb;
        if ((shadowRes != -1) && (shadowTexture != -1)) {
            bb = resManager.getArray(shadowRes);
            shadow = new Sprite(
                    bb[0],
                    bb[1],
                    resManager.getTexture(TYPE_SHARED, shadowTexture),
                    activity.getVertexBufferObjectManager());
        }
        // The plant array must hold at least three values, the first two used as x and y; a shadow
        // array needs at least two.
        bb = resManager.getArray(res);
        return new PlantSprite(activity, shadow, bb[0],bb[1],bb[2],
                resManager.getTexture(TYPE_SHARED, texture),
                activity.getVertexBufferObjectManager());
    }
}
