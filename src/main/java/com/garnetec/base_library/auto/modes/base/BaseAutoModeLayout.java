/*
 * Builds the vertical control panel for a connected device: each constructor maps a product type
 * from one of two product enums to a fixed set of child views, stacked top to bottom in the order
 * of the addView calls, and many types switch the shared BleManager to protocol 2.0 in remote
 * mode. TL278B also registers with the default EventBus, sends two setup frames and starts a
 * battery query loop. The three subscribers then add or remove the suck, vibrate and stretch views
 * as 6-byte status frames arrive. Detaching stops polling, sends stop-all, resets the version to
 * 1.0 and unregisters.
 */
package com.garnetec.base_library.auto.modes.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.garnetec.base_library.auto.modes.S63G.S63GStretchView;
import com.garnetec.base_library.auto.modes.alexneo.AlexNeo2ModeView;
import com.garnetec.base_library.auto.modes.alexneo.AlexNeoModeView;
import com.garnetec.base_library.auto.modes.au11.AU11ModeView;
import com.garnetec.base_library.auto.modes.cici2.Cici2VibrateView;
import com.garnetec.base_library.auto.modes.cx492b.CX492BSuckView;
import com.garnetec.base_library.auto.modes.electric.ElectricModeView;
import com.garnetec.base_library.auto.modes.ha252a.HA252AFlap;
import com.garnetec.base_library.auto.modes.ha252a.HA252ASuck;
import com.garnetec.base_library.auto.modes.ha252a.HA252AVibrate;
import com.garnetec.base_library.auto.modes.hannesneo.HannesNeoModeView;
import com.garnetec.base_library.auto.modes.heat.HeatView;
import com.garnetec.base_library.auto.modes.hx126a.HX126ASuckView;
import com.garnetec.base_library.auto.modes.hx126a.HX126AVibrateView;
import com.garnetec.base_library.auto.modes.ikerneo.IKerNeoFlap;
import com.garnetec.base_library.auto.modes.ikerneo.IKerNeoVibrate;
import com.garnetec.base_library.auto.modes.moraneo.MoraNeoView;
import com.garnetec.base_library.auto.modes.s70b.S70BModeV2View;
import com.garnetec.base_library.auto.modes.s70b.S70BModeView;
import com.garnetec.base_library.auto.modes.s70b.S70BVibrateView;
import com.garnetec.base_library.auto.modes.sa296a.SA296AModeView;
import com.garnetec.base_library.auto.modes.sa296a.SA296AVibrateView;
import com.garnetec.base_library.auto.modes.sa297a.SA297AStretchView;
import com.garnetec.base_library.auto.modes.sa297a.SA297AVibrateView;
import com.garnetec.base_library.auto.modes.sa299a.SA299AView;
import com.garnetec.base_library.auto.modes.sa512a.SA512AView;
import com.garnetec.base_library.auto.modes.samneo2.ExtendedView;
import com.garnetec.base_library.auto.modes.samneo2.SamNeo2Suck;
import com.garnetec.base_library.auto.modes.samneo2.SamNeo2Vibrate;
import com.garnetec.base_library.auto.modes.sc015a.SC015AVibrateView;
import com.garnetec.base_library.auto.modes.sc015a.SC015AView;
import com.garnetec.base_library.auto.modes.sp05.SP05ModeView;
import com.garnetec.base_library.auto.modes.spm03e.SPM03EV2View;
import com.garnetec.base_library.auto.modes.st418a.ST418AVibrateView;
import com.garnetec.base_library.auto.modes.suck.SuckModeView;
import com.garnetec.base_library.auto.modes.suck.SuckVibrateView;
import com.garnetec.base_library.auto.modes.sx571a.SX571AVibrateView;
import com.garnetec.base_library.auto.modes.sx618a.SX618AStretch;
import com.garnetec.base_library.auto.modes.sx618a.SX618ASuckView;
import com.garnetec.base_library.auto.modes.sx618a.SX618AVibrateView;
import com.garnetec.base_library.auto.modes.sx626a.SX626ASuck;
import com.garnetec.base_library.auto.modes.syf05a.SYF05ModeView;
import com.garnetec.base_library.auto.modes.tl278b.TL278BStretchView;
import com.garnetec.base_library.auto.modes.tl278b.TL278BSuckView;
import com.garnetec.base_library.auto.modes.tl278b.TL278BVibrateView;
import com.garnetec.base_library.auto.modes.trystaneo.TrystaNeoView;
import com.garnetec.base_library.auto.modes.tw05a.TW05ModeView;
import com.garnetec.base_library.auto.modes.vx586b.VX586BSuckView;
import com.garnetec.base_library.auto.modes.zw156.SX218ASuckView;
import com.garnetec.base_library.auto.modes.zw156.ZW156ModeView;
import com.garnetec.base_library.auto.modes.zw156.ZW156VibrateView;
import com.garnetec.base_library.auto.modes.zwsuck.ZWSuckModeView;
import com.garnetec.base_library.auto.modes.zwsuck.ZWSuckVibrateView;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.BeYourLoverProductType;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.remote.RemoteData;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.tools.ByteToString;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseAutoModeLayout extends LinearLayout {
    /**
     * Process-wide BleManager singleton; every outgoing frame in this class goes through it,
     * including the stop-all and version reset on detach.
     */
    private final BleManager bleManager;
    /**
     * These three fields are only set by the TL278B branches. For every other product they stay
     * null, and the status handlers create or drop the views on demand.
     */
    private TL278BSuckView suckView;
    private TL278BVibrateView vibrateView;
    private TL278BStretchView stretchView;
    /**
     * The no-argument Handler binds to the Looper of the thread that runs the constructor, so the
     * battery runnable runs on that thread.
     */
    private final Handler batteryHandler = new Handler();
    /**
     * Last 6-byte status frame relayed to the remote room; the room-join handler sends it again.
     * It stays null until a status frame arrives in remote mode.
     */
    private byte[] cacheSendByte;
    // Queries the battery again every minute
    private final Runnable batteryRunnable = new Runnable() {
        @Override
        public void run() {
            bleManager.sendDataToBle(new byte[]{(byte) 0x55, (byte) 0x11});
            // The runnable re-posts itself, so the loop only ends when onDetachedFromWindow
            // removes it from the handler.
            batteryHandler.postDelayed(batteryRunnable, 60000);
        }
    };

    /**
     * Each case adds its views in display order; the first addView ends up on top. Enum values
     * with no case fall to the default single vibrate view.
     */
    public BaseAutoModeLayout(Context context, SVAKOMProductType productType) {
        super(context);
        setOrientation(VERTICAL);
        bleManager = BleManager.getInstance();
        switch (productType) {
            case S70B -> {
                addView(new S70BModeView(context));
                addView(new S70BVibrateView(context));
            }
            case AU11 -> {
                addView(new AU11ModeView(context));
                addView(new BaseVibrateModeView(context));
            }
            case SP05A -> {
                addView(new SP05ModeView(context));
                BaseVibrateModeView baseVibrateModeView = new BaseVibrateModeView(context);
                baseVibrateModeView.setShowSeekHint(true);
                addView(baseVibrateModeView);
            }
            case SUCK -> {
                addView(new SuckModeView(context));
                SuckVibrateView suckVibrateView = new SuckVibrateView(context);
                suckVibrateView.setShowSeekHint(true);
                addView(suckVibrateView);
            }
            case ALEX_NEO -> {
                addView(new AlexNeoModeView(context));
            }
            case ALEX_NEO_2 -> {
                addView(new AlexNeo2ModeView(context));
            }
            case HANNES_NEO -> {
                addView(new HannesNeoModeView(context));
            }
            case ZWSUCK -> {
                addView(new ZWSuckModeView(context));
                ZWSuckVibrateView zwSuckVibrateView = new ZWSuckVibrateView(context);
                zwSuckVibrateView.setShowSeekHint(true);
                addView(zwSuckVibrateView);
            }
            case SYF05A -> {
                SYF05ModeView syf05ModeView = new SYF05ModeView(context);
                syf05ModeView.setShowSeekHint(true);
                addView(syf05ModeView);
            }
            case TW05A -> {
                addView(new TW05ModeView(context));
                BaseVibrateModeView baseVibrateModeView = new BaseVibrateModeView(context);
                baseVibrateModeView.setShowSeekHint(true);
                addView(baseVibrateModeView);
            }
            case ZW156 -> {
                addView(new ZW156ModeView(context));
                ZW156VibrateView zw156VibrateView = new ZW156VibrateView(context);
                zw156VibrateView.setShowSeekHint(true);
                addView(zw156VibrateView);
            }
            case SC015A -> {
                SC015AView sc015AView = new SC015AView(context);
                SC015AVibrateView sc015AVibrateView = new SC015AVibrateView(context);
                sc015AVibrateView.setShowSeekHint(true);
                // The vibrate view gets a reference to the SC015AView it sits above. The same
                // pairing is reused by MoraNeo, TrystaNeo, SA373B, SPM03EV2 and SG574A, each with
                // its own upper view.
                sc015AVibrateView.setSc015AView(sc015AView);
                addView(sc015AVibrateView);
                addView(sc015AView);
            }
            case Electric -> {
                addView(new ElectricModeView(context));
                BaseVibrateModeView baseVibrateModeView = new BaseVibrateModeView(context);
                baseVibrateModeView.setShowSeekHint(true);
                addView(baseVibrateModeView);
            }
            case SA296A -> {
                SA296AVibrateView sa296AVibrateView = new SA296AVibrateView(context);
                sa296AVibrateView.setShowSeekHint(true);
                addView(sa296AVibrateView);
                addView(new SA296AModeView(context));
            }
            // MoraNeo and TrystaNeo put their own view first, then the same linked SC015A
            // vibrate/view pair as the SC015A case.
            case MoraNeo -> {
                addView(new MoraNeoView(context));
                SC015AView sc015AView = new SC015AView(context);
                SC015AVibrateView sc015AVibrateView = new SC015AVibrateView(context);
                sc015AVibrateView.setShowSeekHint(true);
                sc015AVibrateView.setSc015AView(sc015AView);
                addView(sc015AVibrateView);
                addView(sc015AView);
            }
            case TrystaNeo -> {
                addView(new TrystaNeoView(context));
                SC015AView sc015AView = new SC015AView(context);
                SC015AVibrateView sc015AVibrateView = new SC015AVibrateView(context);
                sc015AVibrateView.setShowSeekHint(true);
                sc015AVibrateView.setSc015AView(sc015AView);
                addView(sc015AVibrateView);
                addView(sc015AView);
            }
            case HA252A -> {
                addView(new HA252AFlap(context));
                addView(new HA252ASuck(context));
                addView(new HA252AVibrate(context));
            }
            case TL278B -> {
                // Assigning inside addView keeps the fields pointing at the children just added,
                // so the status handlers can later update their battery or remove them.
                addView(suckView = new TL278BSuckView(context));
                addView(vibrateView = new TL278BVibrateView(context));
                addView(stretchView = new TL278BStretchView(context));
                // The isRegistered guard avoids registering twice. Only TL278B layouts register,
                // so the three subscriber methods only ever fire for this product.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // After a 600 ms delay, sends two 6-byte frames that differ only in byte 4 (1 then
                // 2) as one list through sendAllBytesList.
                new Handler().postDelayed(() -> {
                    ArrayList<byte[]> data = new ArrayList<>();
                    data.add(new byte[]{(byte) 0x55, (byte) 0x05, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x00});
                    data.add(new byte[]{(byte) 0x55, (byte) 0x05, (byte) 0x00, (byte) 0x00, (byte) 0x02, (byte) 0x00});
                    bleManager.sendAllBytesList(data);
                }, 600);

                // Polling starts only if the link is up at construction time. One 0x55 0x11 query
                // goes out now, and the runnable repeats it every 60000 ms.
                if (bleManager.isBleConnected()) {
                    bleManager.sendDataToBle(new byte[]{(byte) 0x55, (byte) 0x11});
                    batteryHandler.postDelayed(batteryRunnable, 60000);
                }
            }
            case SamNeo2 -> {
                SamNeo2Suck samNeo2Suck = new SamNeo2Suck(context);
                addView(samNeo2Suck);
                SamNeo2Vibrate samNeo2Vibrate = new SamNeo2Vibrate(context);
                samNeo2Vibrate.setShowSeekHint(true);
                addView(samNeo2Vibrate);
                // The ExtendedView links to both the suck and vibrate views. It is left out
                // entirely while BaseApplication.isLoginRemoteMode is set.
                if (!BaseApplication.isLoginRemoteMode) {
                    ExtendedView extendedView = new ExtendedView(context);
                    extendedView.setSamNeo2Suck(samNeo2Suck);
                    extendedView.setSamNeo2Vibrate(samNeo2Vibrate);
                    addView(extendedView);
                }
                // This remote-mode switch to PRODUCT_VER_2_0 is repeated in every SVAKOM case
                // below. onDetachedFromWindow undoes it by setting PRODUCT_VER_1_0.
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case S70BV2 -> {
                S70BModeV2View s70BModeV2View = new S70BModeV2View(getContext());
                s70BModeV2View.setShowSeekHint(true);
                addView(s70BModeV2View);
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case SA512A -> {
                SA512AView sa512AView = new SA512AView(context);
                sa512AView.setShowSeekHint(true);
                addView(sa512AView);
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case SA373B -> {
                SC015AView sc015AView2 = new SC015AView(context);
                Cici2VibrateView cici2VibrateView = new Cici2VibrateView(context);
                cici2VibrateView.setShowSeekHint(true);
                cici2VibrateView.setSc015AView(sc015AView2);
                addView(cici2VibrateView);
                addView(sc015AView2);
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case SA297A -> {
                SA297AStretchView sa297aStretchView = new SA297AStretchView(context);
                addView(new SA297AVibrateView(context));
                addView(sa297aStretchView);
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case HX126A -> {
                HX126ASuckView sx126ASuckView = new HX126ASuckView(context);
                HX126AVibrateView vx126AVibrateView = new HX126AVibrateView(context);
                addView(sx126ASuckView);
                addView(vx126AVibrateView);
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case SA299AV2 -> {
                SA299AView sa299AView = new SA299AView(context);
                addView(sa299AView);
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case SPM03EV2 -> {
                SC015AView sc015AView = new SC015AView(context);
                SPM03EV2View spm03EV2View = new SPM03EV2View(context);
                spm03EV2View.setShowSeekHint(true);
                spm03EV2View.setSc015AView(sc015AView);
                addView(spm03EV2View);
                addView(sc015AView);
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case SG574A -> {
                IKerNeoFlap iKerNeoFlap = new IKerNeoFlap(context);
                IKerNeoVibrate iKerNeoVibrate = new IKerNeoVibrate(context);
                SC015AView sc015AView = new SC015AView(context);
                iKerNeoVibrate.setShowSeekHint(true);
                iKerNeoVibrate.setSc015AView(sc015AView);
                addView(iKerNeoFlap);
                addView(iKerNeoVibrate);
                addView(sc015AView);
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case S63G -> {
                S63GStretchView s63GStretchView = new S63GStretchView(context);
                addView(s63GStretchView);
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case SX618A -> {
                SX618AVibrateView sx618AVibrateView = new SX618AVibrateView(context);
                addView(sx618AVibrateView);
                addView(new SX618AStretch(context));
                addView(new SX618ASuckView(context));
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            // SC511B and SA299C share one branch: a single vibrate view with no seek hint, unlike
            // the default.
            case SC511B, SA299C -> {
                BaseVibrateModeView baseVibrateModeView = new BaseVibrateModeView(context);
                addView(baseVibrateModeView);
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case ST418A -> {
                ST418AVibrateView st418a = new ST418AVibrateView(context);
                addView(st418a);
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case SX626A -> {
                addView(new SX626ASuck(context));
                BaseVibrateModeView baseVibrateModeView = new BaseVibrateModeView(context);
                addView(baseVibrateModeView);
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case SX571A -> {
                // SX571A reuses the SX626A suck view and pairs it with its own vibrate view.
                addView(new SX626ASuck(context));
                addView(new SX571AVibrateView(context));
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case SCB02P -> {
                BaseVibrateModeView baseVibrateModeView = new BaseVibrateModeView(context);
                baseVibrateModeView.setShowSeekHint(true);
                addView(baseVibrateModeView);
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            case HA252AV2 -> {
                // The V2 variant passes true to the flap and suck constructors; the vibrate view
                // is built the same way as for HA252A.
                addView(new HA252AFlap(context, true));
                addView(new HA252ASuck(context, true));
                addView(new HA252AVibrate(context));
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            // Fallback for any SVAKOM type without a case: one vibrate view with the seek hint on.
            // Unlike most cases, it does not touch the protocol version.
            default -> {
                BaseVibrateModeView baseVibrateModeView = new BaseVibrateModeView(context);
                baseVibrateModeView.setShowSeekHint(true);
                addView(baseVibrateModeView);
            }
        }
    }

    /**
     * Same pattern for the second product family. No branch here calls setShowSeekHint, and only
     * CX492B and VX586BV2 switch the protocol version.
     */
    public BaseAutoModeLayout(Context context, BeYourLoverProductType productType) {
        super(context);
        setOrientation(VERTICAL);
        bleManager = BleManager.getInstance();
        switch (productType) {
            case CX492B -> {
                addView(new CX492BSuckView(context));
                addView(new BaseVibrateModeView(context));
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            // VX603A builds the same flap, suck and vibrate trio as the SVAKOM HA252A case.
            case VX603A -> {
                addView(new HA252AFlap(context));
                addView(new HA252ASuck(context));
                addView(new HA252AVibrate(context));
            }
            case AU11 -> {
                addView(new AU11ModeView(context));
                addView(new BaseVibrateModeView(context));
            }
            case SP05A -> {
                addView(new SP05ModeView(context));
                addView(new BaseVibrateModeView(context));
            }
            case SUCK -> {
                addView(new SuckModeView(context));
                addView(new SuckVibrateView(context));
            }
            case ZWSUCK -> {
                addView(new ZWSuckModeView(context));
                addView(new ZWSuckVibrateView(context));
            }
            case SYF05A -> {
                addView(new SYF05ModeView(context));
            }
            case TW05A -> {
                addView(new TW05ModeView(context));
                addView(new BaseVibrateModeView(context));
            }
            case ZW156 -> {
                addView(new ZW156ModeView(context));
                addView(new ZW156VibrateView(context));
                // The heat view is added only when a device is connected at construction time and
                // its currConnectBean reports hasHeat. A later connection does not add it.
                if (bleManager.isBleConnected()) {
                    if (bleManager.currConnectBean.hasHeat) {
                        addView(new HeatView(context));
                    }
                }
            }

            case SC015A -> {
                SC015AView sc015AView = new SC015AView(context);
                SC015AVibrateView sc015AVibrateView = new SC015AVibrateView(context);
                sc015AVibrateView.setSc015AView(sc015AView);
                addView(sc015AVibrateView);
                addView(sc015AView);
            }
            // Identical to the SVAKOM TL278B branch: field assignment, EventBus registration,
            // delayed setup frames and battery polling.
            case TL278B -> {
                addView(suckView = new TL278BSuckView(context));
                addView(vibrateView = new TL278BVibrateView(context));
                addView(stretchView = new TL278BStretchView(context));
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                new Handler().postDelayed(() -> {
                    ArrayList<byte[]> data = new ArrayList<>();
                    data.add(new byte[]{(byte) 0x55, (byte) 0x05, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x00});
                    data.add(new byte[]{(byte) 0x55, (byte) 0x05, (byte) 0x00, (byte) 0x00, (byte) 0x02, (byte) 0x00});
                    bleManager.sendAllBytesList(data);
                }, 600);

                if (bleManager.isBleConnected()) {
                    bleManager.sendDataToBle(new byte[]{(byte) 0x55, (byte) 0x11});
                    batteryHandler.postDelayed(batteryRunnable, 60000);
                }
            }
            // AutoHeat always shows a heat view. If connected, it first clears the shared
            // isOpenHot flag and sends the stop-heat command, so the panel starts with heating
            // off.
            case AutoHeat -> {
                addView(new BaseVibrateModeView(context));
                addView(new HeatView(context));
                if (bleManager.isBleConnected()) {
                    BaseApplication.isOpenHot = false;
                    bleManager.sendStopHeatData();
                }
            }
            // Like ZW156, the heat view depends on hasHeat. Here stop-heat is also sent and the
            // flag cleared before the view is added.
            case SX218A -> {
                addView(new SX218ASuckView(context));
                addView(new ZW156VibrateView(context));
                if (bleManager.isBleConnected()) {
                    if (bleManager.currConnectBean.hasHeat) {
                        bleManager.sendStopHeatData();
                        BaseApplication.isOpenHot = false;
                        addView(new HeatView(context));
                    }
                }
            }
            case VX586BV2 -> {
                addView(new VX586BSuckView(context));
                if (BaseApplication.isRemoteMode) {
                    bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                }
            }
            // Fallback vibrate view. In isLiWuMaoMode, a connected device with hasHeat also gets a
            // heat view below it.
            default -> {
                addView(new BaseVibrateModeView(context));
                if (BaseApplication.isLiWuMaoMode) {
                    if (bleManager.isBleConnected()) {
                        if (bleManager.currConnectBean.hasHeat) {
                            addView(new HeatView(context));
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs when the panel leaves the window, whatever the product type, so these steps must also
     * be harmless for layouts that never polled or registered.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending runnable breaks the self-repeating 60 s battery query chain.
        if (batteryHandler != null && batteryRunnable != null)
            batteryHandler.removeCallbacks(batteryRunnable);
        if (bleManager != null) {
            // Sends the stop-all command, then drops the protocol back to 1.0 so a remote 2.0
            // setting set by a constructor does not outlive this panel.
            bleManager.sendStopAllBytes();
            bleManager.setRemoteProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
        }
        // Only TL278B layouts registered; the check keeps unregister from running for the others.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Handles status frames that arrive as RemoteData, using the same view logic as the byte[]
     * handler but without relaying or caching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(RemoteData remoteData) {
        byte[] data = remoteData.getBytes();
        // Only 6-byte frames with the 0x55 0x11 header (85, 17) used by the battery query are
        // handled; any other length or header is ignored. Byte 2 and byte 4 are presence flags,
        // and bytes 3 and 5 are the matching battery values.
        if (data.length == 6 && (data[0] & 0xff) == 85 && (data[1] & 0xff) == 17) {
            // Only the exact value 1 counts. Any other value in byte 4, such as 0 or 2, removes
            // the suck view.
            if (data[4] == 1) {
                if (suckView == null) {
                    // Index 0 puts a re-added suck view back at the top, above vibrate and
                    // stretch, matching the constructor order.
                    addView(suckView = new TL278BSuckView(getContext()), 0);
                }
                // Masking turns the signed byte into 0 to 255. A raw byte of 0xC8 (-56) becomes
                // 200 instead of a negative battery level.
                suckView.setBattery(data[5] & 0xff);
            } else {
                if (suckView != null) {
                    // removeViewInLayout detaches the child without requesting a new layout pass.
                    // Nulling the field lets a later frame with the flag set create a fresh view.
                    removeViewInLayout(suckView);
                    suckView = null;
                }
            }
            // Vibrate and stretch share the byte-2 flag. Example: {0x55,0x11,1,80,0,0} keeps or
            // adds vibrate with battery 80 and ensures stretch, while byte 4 = 0 drops the suck
            // view.
            if (data[2] == 1) {
                if (vibrateView == null) {
                    addView(vibrateView = new TL278BVibrateView(getContext()));
                }
                vibrateView.setBattery(data[3] & 0xff);
                // Stretch is appended after vibrate, so even after being re-created the order
                // stays suck, vibrate, stretch.
                if (stretchView == null) {
                    addView(stretchView = new TL278BStretchView(getContext()));
                }
            } else {
                if (vibrateView != null) {
                    removeViewInLayout(vibrateView);
                    vibrateView = null;
                }
                if (stretchView != null) {
                    removeViewInLayout(stretchView);
                    stretchView = null;
                }
            }
        }
    }

    /**
     * Reacts only to the room-join socket event. The cached status frame is replayed only in
     * remote mode, and only once one has been received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus socketEventBus) {
        if (socketEventBus.getEvent() == SocketEvent.SocketEvent_RoomNumJoin) {
            if (BaseApplication.isRemoteMode && cacheSendByte != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                // After 500 ms on the main looper, the lambda reads cacheSendByte when it runs,
                // not when it is posted, so a newer frame cached in between is the one sent.
                handler.postDelayed(() -> {
                    RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(cacheSendByte), true);
                }, 500);
            }
        }
    }

    /**
     * Status frames posted as raw byte arrays. Beyond the RemoteData logic, in remote mode each
     * accepted frame is relayed to the room and cached for replay on the next join.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] data) {
        if (data.length == 6 && (data[0] & 0xff) == 85 && (data[1] & 0xff) == 17) {
            if (BaseApplication.isRemoteMode) {
                // The frame is sent to the room first and then cached, so cacheSendByte always
                // holds the most recent frame relayed.
                RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(data), true);
                cacheSendByte = data;
            }
            // From here the view handling matches the RemoteData handler: byte 4 controls the suck
            // view, using the battery in byte 5.
            if (data[4] == 1) {
                if (suckView == null) {
                    addView(suckView = new TL278BSuckView(getContext()), 0);
                }
                suckView.setBattery(data[5] & 0xff);
            } else {
                if (suckView != null) {
                    removeViewInLayout(suckView);
                    suckView = null;
                }
            }
            // Byte 2 controls the vibrate and stretch pair together, with the vibrate battery in
            // byte 3. Any value other than 1 removes both views.
            if (data[2] == 1) {
                if (vibrateView == null) {
                    addView(vibrateView = new TL278BVibrateView(getContext()));
                }
                vibrateView.setBattery(data[3] & 0xff);
                if (stretchView == null) {
                    addView(stretchView = new TL278BStretchView(getContext()));
                }
            } else {
                if (vibrateView != null) {
                    removeViewInLayout(vibrateView);
                    vibrateView = null;
                }
                if (stretchView != null) {
                    removeViewInLayout(stretchView);
                    stretchView = null;
                }
            }
        }
    }
}
