/*
 * Loads images from this code's own classpath: the path is looked up through the class loader and
 * the resulting URL is wrapped in a JFace image descriptor.
 */
package com.ti.dvt.server4;

import org.eclipse.jface.resource.ImageDescriptor;

/** Gives the images that ship with this package. */
public class Activator {

    /**
     * @param path the image's path on the classpath, such as "icons/views/package.gif"
     * @return a descriptor of that image
     */
    public static ImageDescriptor getImageDescriptor(String path) {
        return ImageDescriptor.createFromURL(Activator.class.getClassLoader().getResource(path));
    }//getImageDescriptor
}//class Activator
