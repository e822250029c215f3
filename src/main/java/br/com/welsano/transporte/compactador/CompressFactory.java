/*
 * Maps a CompressEnum constant to a newly built ICompress object on every call; the default branch
 * returns null.
 */
package br.com.welsano.transporte.compactador;

public class CompressFactory {
	public static ICompress getInstance(CompressEnum compressor) {
		ICompress compresso;

		switch (compressor) {
			case GZIPCompress :
				compresso = new GZIPCompress();
			 break;
			case ZIPCompress :
				compresso = new ZIPCompress();
			 break;
			default: {
				compresso = null;
				break;
			} 
		}
		return compresso;
	}
}
