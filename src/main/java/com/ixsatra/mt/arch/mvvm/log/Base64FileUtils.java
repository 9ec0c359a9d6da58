/*
 * Moves data between files and Base64 text. One path reads a file's bytes and encodes them; the
 * other decodes text and writes the raw bytes to a file, creating parent directories. Both copies
 * go through 1024-byte buffers. The Base64 steps use Android's NO_WRAP flag, so encoded text has
 * no line breaks.
 */
package com.ixsatra.mt.arch.mvvm.log;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 用于文本文件的base64编码和base64文件解码
 */

public class Base64FileUtils {

    /**
     * Chunk size for both copy loops; the read path also sizes its initial memory buffer at twice
     * this.
     */
    private final static int bufferSize = 1024;

    /**
     * 将Base64数据解码为字节数据后写入文件，
     * 注意：写入文件的是解码后的字节数据，而不是Base64文本
     *
     * @param base64Str Base64数据
     * @param filePath  文件保存路径
     * @throws Exception
     */
    public static void saveBase64ToFile(String filePath, String base64Str)
            throws Exception {
        // 将Base64文本转换为字节数组
        byte[] content = decodeBase64(base64Str);
        // 将字节数组写入文本文件
        writeBytesToFile(content, filePath);
    }


    /**
     * 解码Base64数据
     *
     * @param base64Str 待解码的Base64数据
     * @return 字节数据
     * @throws Exception
     */
    public static byte[] decodeBase64(String base64Str) throws Exception {
        // Uses NO_WRAP to match encodeBase64; Android's decoder throws IllegalArgumentException on
        // malformed input.
        return Base64.decode(base64Str, Base64.NO_WRAP);
    }

    /**
     * 编码Base64数据
     *
     * @param content 待编码的字节数据
     * @return Base64字符串数据
     * @throws Exception
     */
    public static String encodeBase64(byte[] content) throws Exception {
        // NO_WRAP emits one unbroken line; for example, 3 input bytes become 4 characters with no
        // trailing newline.
        return new String(Base64.encode(content, Base64.NO_WRAP));
    }

    /**
     * 读文本文件base64编码后内容
     *
     * @return Base64数据
     * @throws Exception
     */
    public static String encodeFileToBase64(String filePath)
            throws Exception {
        // 将文件内容读为字节数组
        byte[] content = readBytesFromFile(filePath);
        // 将字节数组编码为Base64数据
        return encodeBase64(content);
    }

    /**
     * 读取文件，并返回字节数组
     *
     * @throws Exception
     */
    public static byte[] readBytesFromFile(String filePath) throws Exception {
        // Stays empty when the file does not exist, so a missing file encodes to an empty string
        // instead of failing.
        byte[] content = new byte[0];
        File file = new File(filePath);
        if (file.exists()) {

            // 建立文件输入流
            FileInputStream fis = new FileInputStream(file);
            // 建立内存输出流
            ByteArrayOutputStream bos = new ByteArrayOutputStream(bufferSize * 2);
            // 读取文件内容，并输出到内存输出流
            byte[] buffer = new byte[bufferSize];
            int count = -1;
            try {
                // Each read returns up to 1024 bytes; a 2500-byte file takes reads of 1024, 1024
                // and 452 before -1 ends the loop.
                while ((count = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                    bos.flush();
                }
            } finally {
                // 关闭文件输入流
                fis.close();
            }
            // 关闭内存输出流
            bos.close();
            // 读取成功后，将内存输出流中的数据读为字节数组
            content = bos.toByteArray();
        }
        return content;
    }

    /**
     * 将字节数组写入目标文件，实现字节数组到文件的还原
     *
     * @param content  字节数组
     * @param filePath 目标文件
     * @throws Exception
     */
    public static void writeBytesToFile(byte[] content, String filePath)
            throws Exception {
        // 建立内存输入流
        InputStream is = new ByteArrayInputStream(content);
        // 目标文件
        File destFile = new File(filePath);
        // 如果目标文件的上级目录不存在，则创建上级目录
        if (destFile.getParentFile() != null && !destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();
        // 创建目标文件
        destFile.createNewFile();
        // 创建文件输出流
        OutputStream os = new FileOutputStream(destFile);
        // 将字节数组的字节写入文本文件
        byte[] buffer = new byte[bufferSize];
        int count = -1;
        // FileOutputStream truncates an existing file, so the target ends up holding exactly these
        // bytes; the finally closes the file stream even when a write throws.
        try {
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
                os.flush();
            }
            // 关闭内存输入流
            is.close();
        } finally {
            // 关闭文件输出流
            os.close();
        }
    }

}
