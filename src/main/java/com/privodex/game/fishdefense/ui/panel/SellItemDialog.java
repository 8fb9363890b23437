/*
 * A dialog for selling some amount of one stocked item for coins. The widgets are built once with
 * placeholder text, and setItem() must be called before showing, since it sets the item, its
 * definition, the slider range and every label. The quantity lives in the quantity field and the
 * slider together: the slider listener, the add button and a held long press all update both. On
 * confirm, result() sells that many units at sellPrice each, refreshes the item panel and posts
 * event code 3001.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.model.ItemInfo;
import com.privodex.game.fishdefense.model.ItemStock;
import com.privodex.game.fishdefense.ui.UiController;
import com.privodex.game.fishdefense.ui.base.BaseDialog;
import com.privodex.game.fishdefense.hud2.FrameDrawable;
import com.privodex.game.fishdefense.hud2.PreviewImage;

public class SellItemDialog extends BaseDialog {

    private PreviewImage fishPreview;
    private Label nameLabel;
    private Label descLabel;
    private Label priceLabel;
    /**
     * Package-visible so SellSliderListener and AddButtonGestureListener can update these labels
     * and the slider.
     */
    Label totalPriceLabel;
    Label quantityLabel;
    Slider quantitySlider;

    /**
     * Set by setItem(). The slider listener and incrementQuantity() read its sellPrice, so neither
     * may run before the first setItem().
     */
    ItemInfo itemDef;
    /**
     * Number of units to sell, kept equal to the slider's whole value and read by result().
     */
    int quantity;
    /**
     * Set by a long press on the add button and cleared on any touch down, tap or touch up; while
     * true, act() adds one unit each frame.
     */
    boolean holdingDown;

    private UiController screen;
    private ItemStock item;

    public SellItemDialog(UiController screen, Skin skin ) {
        super( skin );

        this.screen = screen;

        buildContent();
    }

    private void buildContent(){
        GameAssets assets = ServiceLocator.get().get(GameAssets.class );
        Skin skin = assets.getSkin();
        I18nManager i18n = ServiceLocator.get().get(I18nManager.class );
        AnimationCache animations = ServiceLocator.get().get( AnimationCache.class );

        Table content = new Table();
        content.add( fishPreview = new PreviewImage( new FrameDrawable( animations.getAnimation("guppy_big_move" ))) ).top()
                .pad( 30f , 60f , 0f , 30f );

        Table descTable = new Table();
        Label.LabelStyle labelStyle = new Label.LabelStyle( assets.getChineseFont() , Color.WHITE );
        descTable.add( nameLabel = new Label("Guppy" , labelStyle ) ).left().colspan( 2 );
        descTable.row();
        descTable.add( descLabel = new Label("use as ssse abc heello workd my abdc is it ok.",
                new Label.LabelStyle( assets.getChineseFont() , Color.WHITE ) ) )
                .fillX().expandX().padRight( 40f ).colspan( 2 ).padTop( 20f );
        descLabel.setWrap( true );
        descLabel.setFontScale( 0.8f );
        descLabel.setAlignment(Align.topLeft );

        content.add( descTable ).expand().fillX().top().padTop( 20f );
        content.row();

        Table priceTable = new Table();
        Label.LabelStyle valueStyle = new Label.LabelStyle( assets.getChineseFont() , Color.WHITE );
        Label priceHintLabel = new Label( i18n.getText("text_price" ) , valueStyle );
        priceTable.add( priceHintLabel ).right();
        priceHintLabel.setFontScale( 0.8f );
        priceTable.add( new Image( skin.getDrawable("ic_coins" ) ) ).size( 50f ).padLeft( 10f );
        priceTable.add( priceLabel = new Label("666" , valueStyle ) ).left().expandX().padLeft( 0f );

        priceTable.row();
        Label totalPriceHintLabel = new Label( i18n.getText("text_totalmoney" ) , valueStyle );
        priceTable.add( totalPriceHintLabel ).right();
        totalPriceHintLabel.setFontScale( 0.8f );
        priceTable.add( new Image( skin.getDrawable("ic_coins" ) ) ).size( 50f ).padLeft( 10f );
        priceTable.add( totalPriceLabel = new Label("999" , valueStyle ) ).left().expandX().padLeft( 0f );

        Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
        sliderStyle.background = skin.getDrawable("mete2");
        sliderStyle.knob = skin.getDrawable("mete_sw2");
        sliderStyle.knobAfter = skin.getDrawable("mete_bg2");
        sliderStyle.background.setLeftWidth( 0f );
        sliderStyle.background.setRightWidth( 0f );
        // The 1..1000 range is only a start value; setItem() narrows the maximum to the stock.
        quantitySlider = new Slider( 1f , 1000f , 1f , false , sliderStyle );
        quantitySlider.addListener( new SellSliderListener(this) );
        // The slider already starts at its minimum of 1, so no change reaches the listener before
        // setItem() has set itemDef.
        quantitySlider.setValue( 1f );

        Table row = new Table();
        row.add( quantitySlider ).expand().fill();
        row.add( quantityLabel = new Label("" , valueStyle ) ).width( 50f ).left();

        Button addButton = new Button( skin.getDrawable("btn_add_normal") , skin.getDrawable("btn_add_press"),null );
        row.add( addButton ).left();
        addButton.addListener( new AddButtonGestureListener(this) );

        priceTable.row();
        Label quantityHintLabel = new Label( i18n.getText("text_quantity" ) , valueStyle );
        priceTable.add( quantityHintLabel ).right();
        quantityHintLabel.setFontScale( 0.8f );
        priceTable.add( row ).colspan( 2).expandX().height( 50f ).width( 350f ).padLeft( 30f );

        content.add( priceTable ).center().colspan( 2 ).width( 400f ).padLeft( 50f ).padTop( 16f );

        this.setContent( content , 10f , 10f , 10f , 10f );
        this.setDialogSize( 680f , 380f );

        this.actionLabel.setText( i18n.getText("text_sell") );
        this.setButtonsVisible( false , true );
    }


    public void incrementQuantity(){
        // The slider clamps to its range, so at the maximum another step keeps the value and the
        // labels stay the same; e.g. with 5 in stock, 5 stays 5.
        quantitySlider.setValue(quantitySlider.getValue() + 1);
        quantity = (int) quantitySlider.getValue();
        quantityLabel.setText(""+quantity);
        // The total is sellPrice times whole units, e.g. price 12 and 4 units show 48.
        totalPriceLabel.setText( String.valueOf(itemDef.sellPrice * (int)quantitySlider.getValue()) );
    }

	public void setItem( ItemStock item ) {
        this.item = item;
        this.quantity = 1;

        GameAssets assets = ServiceLocator.get().get(GameAssets.class );
        Skin skin = assets.getSkin();

        Profile profile = ServiceLocator.get().get(Profile.class);
        ItemInfo itemDef = profile.itemData.getItemInfo( item.itemId );
        this.itemDef = itemDef;

        // The maximum is the stock capped at 1000, e.g. 2500 held gives 1..1000 and 3 held gives
        // 1..3.
        quantitySlider.setRange( 1f , Math.min(1000,item.quantity.get()) );
        // Writing the labels directly keeps them right even when the slider was already at 1 and
        // no change event follows.
        quantitySlider.setValue( 1 );
        quantityLabel.setText("" + 1);
        totalPriceLabel.setText( String.valueOf(itemDef.sellPrice) );

        AnimationCache animations = ServiceLocator.get().get(AnimationCache.class);
        I18nManager i18n = ServiceLocator.get().get( I18nManager.class );

        fishPreview.setFrame( new FrameDrawable( animations.getAnimation( itemDef.spriteName) ) );
        nameLabel.setText( i18n.getText( itemDef.name ) );
        priceLabel.setText( String.valueOf(itemDef.sellPrice) );

        descLabel.setText( i18n.getText( itemDef.desc ) );

    }

    @Override
    public void act( float delta ) {
        super.act( delta );
        // Repeats once per frame rather than per fixed time, so the rate of increase depends on
        // the frame rate.
        if( holdingDown ){
            incrementQuantity();
        }
    }

    @Override
    protected void result( Object object ) {
        Profile profile = ServiceLocator.get().get(Profile.class );
        // sell the item
        if( quantity > 0 ) {
            if (profile.consumeItem(this.item.itemId, quantity)) {
                // Gain is sellPrice times quantity, e.g. 8 units at 15 coins each gives 120.
                int gain = itemDef.sellPrice * quantity;
                profile.tank.coins.add(gain);

                EventBus eventBus = ServiceLocator.get().get(EventBus.class);
                eventBus.post(3001, null );

                I18nManager i18n = ServiceLocator.get().get(I18nManager.class );
                String hint = i18n.getFormatted("tip_gain_coin", gain );
                screen.getHud().getMessageBar().show(hint, Color.YELLOW );

                // refresh the item display
                screen.getItemPanel().refresh();

                SoundManager sounds = ServiceLocator.get().get(SoundManager.class );
                sounds.playEffect("sfx_sell_item.ogg");

            } else {
                screen.getHud().getMessageBar().show("You don't have enough items to sell. ");
            }
        }
    }

}
