/*
 * Downloads one RSS feed on a background thread, turns its item elements into Subject objects, and
 * hands the list to a callback on the main thread. The URL comes from the constructor.
 * doInBackground ignores its params and calls loadXmlFromNetworking. That method reads the whole
 * body through downloadUrl and readStream, then walks it with a pull parser in parseXML. Network
 * and parse errors are printed and leave an empty list rather than failing the task.
 */
package com.velderia.mostwanted.parsers;

import android.os.AsyncTask;
import android.util.Log;

import com.velderia.mostwanted.objs.Subject;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SubjectsParser extends AsyncTask<String, Void, List<Subject>> {

    /**
     * Receives the finished list in onPostExecute. It is set by the constructor.
     */
    public AsyncResponse delegate = null;
    public static final String TAG = "====  SUBJECTS PARSER ";
    private String urlString;

    public interface AsyncResponse {
        void processFinished(List<Subject> output);
    }

    public SubjectsParser(AsyncResponse delegate, String mUrl) {
        this.urlString = mUrl;
        this.delegate = delegate;
    }

    @Override
    protected void onPostExecute(List<Subject> result){
        super.onPostExecute(result);
        // onPostExecute runs on the main thread, so the callback may update views directly.
        delegate.processFinished(result);
    }

    @Override
    protected List<Subject> doInBackground(String... params) {
        List<Subject> subjects = new ArrayList<Subject>();

        try {
            subjects = loadXmlFromNetworking();
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        // An IOException from the download is caught above, so the empty list created at the start
        // is returned.
        return subjects;
    }

    public List<Subject> loadXmlFromNetworking() throws XmlPullParserException, IOException {

        List<Subject> subjects = new ArrayList<>();

        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            // The whole response body is read into memory before parsing. For a non-200 response
            // this is null, and nothing is parsed, so the list stays empty.
            String responseBody = SubjectsParser.downloadUrl(urlString);

            // With namespace processing off, getName returns tag names as written, prefix
            // included.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            if (responseBody != null) {
                parser.setInput(new StringReader(responseBody));
                subjects = parseXML(parser);
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return subjects;

    }

    private List<Subject> parseXML(XmlPullParser parser)
            throws XmlPullParserException, IOException {

        // After setInput the first event is START_DOCUMENT, so the list is created on the first
        // pass of the loop.
        int eventType = parser.getEventType();

        ArrayList<Subject> subjects = null;
        Subject currentSubject = null;

        while (eventType != XmlPullParser.END_DOCUMENT){
            String name;
            switch (eventType){
                case XmlPullParser.START_DOCUMENT:
                    subjects = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    // Child tags are read only after an item has started. The channel-level title
                    // and description, which precede the items in RSS, are skipped because
                    // currentSubject is still null then.
                    if (name.equals("item")){
                        currentSubject = new Subject();
                    } else if (currentSubject != null){

                        if (name.equals("title")){
                            // nextText consumes the text and stops on the matching end tag. The
                            // parser.next() call below then moves past it, so these child end tags
                            // never reach the END_TAG case.
                            currentSubject.setName (parser.nextText());
                            // For example, a title "John Doe.pdf" becomes "John Doe".
                            currentSubject.setName(currentSubject.getName().replace(".pdf",""));
                        }
                        else if (name.equals("guid")){
                            // setUrl also derives the image URL from this guid.
                            currentSubject.setUrl(parser.nextText());
                        }
                        else if (name.equals("description")){
                            currentSubject.setDesc(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("item") && currentSubject != null
                            && subjects != null){

                        // Items whose titles contain "Ten Most" or "Victims" are dropped. Every
                        // other item is added when its closing tag is reached.
                        if (!currentSubject.getName().contains("Ten Most") &&
                            !currentSubject.getName().contains("Victims")){
                            subjects.add (currentSubject);
                        }
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }

        return subjects;
    }

    private void printSubjects(ArrayList<Subject> subjects) {
        String content = "";

        for (Subject currentSubject : subjects){
            content += "Subject: " + currentSubject.getName() + "\n";
            content += "Desc: " + currentSubject.getDesc() + "\n";
            content += "Url: " + currentSubject.getUrl() + "\n";
            content += "Img: " + currentSubject.getImg() + "\n";
        }

        Log.e(TAG, content);
    }

    private static String downloadUrl(String urlString) throws IOException {
        URL url =  new URL(urlString);
        String responseBody = null;

        Log.e(TAG, urlString);

        HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            // A failed read yields an empty document rather than null
            responseBody = "";
            try {
                responseBody = readStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not reading succeeded.
                in.close();
            }
        }
        return responseBody;

    }

    private static String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        // readLine strips line endings and the lines are joined with no separator, so any text
        // that spans lines loses its break. Bytes are decoded with the platform default charset.
        for (String line = br.readLine(); line != null; line = br.readLine()) {
            sb.append(line);
        }
        return sb.toString();
    }

}
