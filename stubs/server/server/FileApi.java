package server;

import com.cjj.sungocar.data.response.SCUploadFileResponse;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;

/** Replacement server (test-only): uploads and the file hosts, the update check and static map images */
public class FileApi
{
    /** The version that the update check answers */
    public static volatile String appVersion = "1.0.0";

    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
        ReplacementServer.Handler upload = e -> {
            String type = e.request.getHeader("Content-Type");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(e.body, StandardCharsets.ISO_8859_1);
            int start = text.indexOf(boundary);
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int end = text.indexOf("\r\n" + boundary, headersEnd);
            String headers = text.substring(start, headersEnd);
            String name = "upload";
            int at = headers.indexOf("filename=\"");
            if (at >= 0)
                name = headers.substring(at + 10, headers.indexOf('"', at + 10));
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            String saved = UUID.randomUUID().toString().replace("-", "") + ext;
            state.files.put(saved, text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1));
            SCUploadFileResponse response = AccountApi.Ok(new SCUploadFileResponse());
            response.setSavedFileName(saved);
            return response;
        };
        server.On("zim/UploadFile", upload);
        server.On("ReimbursementCommon/UploadFile", upload);
        server.On("files/*", e -> {
            String name = e.path.substring(e.path.lastIndexOf('/') + 1);
            byte[] data = state.files.get(name);
            if (data == null && name.endsWith("NoPic.png"))
                data = Placeholder(new Color(0x9E9E9E));
            return data == null ? new MockResponse().setResponseCode(404) : data;
        });
        server.On("update/update.json", e -> {   // the app reads it as its UpdateBean
            java.util.Map<String, String> bean = new java.util.LinkedHashMap<>();
            bean.put("Version", appVersion);
            bean.put("Path", "http://update.appvendor.example/update/IM/app.apk");
            bean.put("Description", "");
            return bean;
        });
        server.On("update/app.apk", e -> {      // the package that update.json names: the app's own build (its resource package)
            java.util.Properties config = new java.util.Properties();
            config.load(FileApi.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties"));
            return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(config.getProperty("android_resource_apk")));
        });
        server.On("staticimage/v2", e -> Placeholder(new Color(0xB3D4A3)));
    }

    /** A plain one-colour PNG, standing in for an image that a renderer would draw */
    static byte[] Placeholder(Color color) throws Exception
    {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
