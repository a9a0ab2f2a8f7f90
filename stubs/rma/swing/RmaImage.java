// Stand-in for the toolkit's image loader: an image resource beside the owner's class or at the class path root.
package rma.swing;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public final class RmaImage
{
  private RmaImage() {}

  /** The image, or null when there is no such resource. */
  public static Image loadURLImage(Object owner, String path)
  {
    URL url = owner.getClass().getResource(path);
    if (url == null) url = owner.getClass().getClassLoader().getResource(path);
    return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
  }
}
