package symantec.itools.net;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for the Visual Cafe relative URL helper, whose library is not to be had: the URL of a
 * name relative to the program's classes, found on the class path.
 */
public class RelativeURL
{
    public static URL getURL(String name) throws MalformedURLException
    {
        URL url = RelativeURL.class.getClassLoader().getResource(name);
        if (url == null)
            throw new MalformedURLException("no " + name + " on the class path");
        return url;
    }
}
