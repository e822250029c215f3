package br.com.welsano.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import br.com.welsano.transporte.compactador.CompressEnum;
import br.com.welsano.transporte.compactador.CompressFactory;

public class IOHelper {

    /**
     * Lê o arquivo; com descompactar, o conteúdo gravado compactado (GZIP, como vem do servidor) é
     * devolvido descompactado.
     */
    public static byte[] archiveToByte(String caminho, boolean descompactar) throws IOException {
        // The whole file is loaded into memory.
        byte[] conteudo = Files.readAllBytes(new File(caminho).toPath());
        return descompactar ? CompressFactory.getInstance(CompressEnum.GZIPCompress).decompressBytes(conteudo) : conteudo;
    }

    /**
     * Grava o binário no caminho, criando as pastas que faltam. Devolve false se não conseguiu.
     */
    public static boolean byteToArchive(String caminho, byte[] binario) {
        File arquivo = new File(caminho);
        File pasta = arquivo.getParentFile();
        // An existing folder is reused. The write fails only if a missing parent cannot be
        // created.
        if (pasta != null && !pasta.isDirectory() && !pasta.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(arquivo)) {
            out.write(binario);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Base64 numa linha só, para embutir imagens nos layouts HTML (data:image/...;base64,).
     */
    public static String byteToString(byte[] binario) {
        // NO_WRAP leaves out the line breaks that would break a data URI.
        return Base64.encodeToString(binario, Base64.NO_WRAP);
    }

    public static Bitmap getBitMap(byte[] binario) {
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(binario, 0, binario.length);
    }

    /**
     * PNG; null para um bitmap nulo (a foto não foi exigida).
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        return bitmapToByteArray(bitmap, 100);
    }

    /**
     * JPEG com a qualidade informada (0 a 100) quando ela é menor que 100; PNG com 100.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, int qualidade) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect on it.
        bitmap.compress(qualidade < 100 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, qualidade, out);
        return out.toByteArray();
    }

    /**
     * Decodifica a imagem do arquivo reduzida (por potências de 2) até o menor tamanho que ainda
     * cobre largura x altura, para não carregar a imagem inteira na memória. null se o arquivo não
     * é uma imagem.
     */
    public static Bitmap decodeBitmapFromUrl(String caminho, int largura, int altura) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions, without allocating pixels.
        BitmapFactory.decodeFile(caminho, options);

        int amostra = 1;
        // Example: a 5120x7200 file with a 1280x1800 target. At 2 it is 2560x3600, and at 4 it is
        // 1280x1800, still covering. At 8 it would be 640 wide, too small, so the sample is 4. For
        // a non-image, outWidth is -1 and the loop never runs.
        while (options.outWidth / (amostra * 2) >= largura && options.outHeight / (amostra * 2) >= altura) {
            amostra *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = amostra;
        return BitmapFactory.decodeFile(caminho, options);
    }

    public static boolean deletarArquivo(String caminho) {
        // Returns false for a missing file or a non-empty folder.
        return new File(caminho).delete();
    }

    /**
     * Apaga os arquivos e subpastas da pasta; a pasta fica.
     */
    public static void clearDirectory(String caminho) {
        // listFiles gives null for a missing path or a plain file, and then nothing is deleted.
        File[] arquivos = new File(caminho).listFiles();
        if (arquivos != null) {
            for (File arquivo : arquivos) {
                deleteRecursive(arquivo);
            }
        }
    }

    /**
     * Apaga o arquivo, ou a pasta com tudo o que ela contém.
     */
    public static void deleteRecursive(File arquivo) {
        // Children go first, because a non-empty folder cannot be deleted. Failed deletions are
        // ignored.
        File[] filhos = arquivo.listFiles();
        if (filhos != null) {
            for (File filho : filhos) {
                deleteRecursive(filho);
            }
        }
        arquivo.delete();
    }

    /**
     * Caminhos completos dos arquivos da pasta cujo nome termina com 'extensao' ("" aceita todos);
     * com recursivo, também os das subpastas.
     */
    public static List<String> listFilesNamesForFolder(File pasta, boolean recursivo, String extensao) {
        List<String> nomes = new ArrayList<>();
        File[] arquivos = pasta.listFiles();
        if (arquivos == null) {
            return nomes;
        }
        for (File arquivo : arquivos) {
            if (arquivo.isDirectory()) {
                if (recursivo) {
                    // Subfolders are followed to any depth.
                    nomes.addAll(listFilesNamesForFolder(arquivo, true, extensao));
                }
            } else if (arquivo.getName().endsWith(extensao)) {
                nomes.add(arquivo.getPath());
            }
        }
        return nomes;
    }
}
