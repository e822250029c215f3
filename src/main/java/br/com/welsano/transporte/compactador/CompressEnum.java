/*
 * Names the compressor choices that CompressFactory.getInstance turns into instances.
 */
package br.com.welsano.transporte.compactador;

public enum CompressEnum {
	GZIPCompress,
	ZIPCompress;
}
