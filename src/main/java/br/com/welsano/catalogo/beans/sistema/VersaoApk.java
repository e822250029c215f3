package br.com.welsano.catalogo.beans.sistema;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Versão do APK instalado, lida do PackageManager; viaja em toda requisição ao servidor
 * (TipoTransicaoEnum.VersaoApk) e é comparada com a VersaoAPKDisponivel.
 */
public class VersaoApk {

    private int versionCode;
    private String versionName;

    public VersaoApk(Context context) {
        try {
            // Flags 0: only the version fields are read from the PackageInfo.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.versionCode = info.versionCode;
            this.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // O próprio pacote sempre existe; sem ele a versão fica 0.
            this.versionName = "";
        }
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * After the catch this is "", not null. From a found package it is PackageInfo.versionName,
     * which is null when the manifest sets none.
     */
    public String getVersionName() {
        return versionName;
    }
}
