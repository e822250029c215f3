package br.com.welsano.transporte;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Identificação do aparelho, criada uma vez na inicialização ({@link #createInstance(Context)})
 * e enviada em toda requisição ao servidor (TipoTransicaoEnum.VD_Dispositivo). Os campos são os
 * mesmos que o servidor devolve em DadosAcessoDispositivo.
 */
public class Dispositivo {

    private static Dispositivo instance;
    /** IMEI imposto por {@link #setForcedIMEI(String)}; vale também para instâncias criadas depois. */
    private static String forcedIMEI;

    private String imei;
    private String uuid;
    private String marca;
    private String androidId;
    private String androidRelease;
    private String androidSdk;

    private Dispositivo(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceId = lerDeviceId(context);
        // String.valueOf turns a missing value into "null", so the UUID is built even without
        // ANDROID_ID or a device id. The same pair of values always gives the same UUID.
        uuid = new UUID(String.valueOf(androidId).hashCode(), String.valueOf(deviceId).hashCode()).toString();
        // Sem acesso ao IMEI (permissão negada ou aparelho sem telefonia) o UUID o substitui.
        imei = forcedIMEI != null ? forcedIMEI : deviceId != null ? deviceId : uuid;
        marca = Build.MANUFACTURER;
        androidRelease = Build.VERSION.RELEASE;
        androidSdk = String.valueOf(Build.VERSION.SDK_INT);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String lerDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a SecurityException without the phone permission, gives null
            // and falls through to the UUID.
            return telephonyManager == null ? null : telephonyManager.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This replaces any earlier instance. A forced IMEI set before still wins over the device id.
     */
    public static synchronized void createInstance(Context context) {
        instance = new Dispositivo(context);
    }

    /** @return o dispositivo criado por {@link #createInstance(Context)}, ou null antes dele. */
    public static Dispositivo getInstance() {
        return instance;
    }

    /**
     * The current instance is updated too, so later requests carry the new IMEI without recreating
     * it.
     */
    public static synchronized void setForcedIMEI(String imei) {
        forcedIMEI = imei;
        if (instance != null) {
            instance.imei = imei;
        }
    }

    public String getImei() {
        return imei;
    }
}
