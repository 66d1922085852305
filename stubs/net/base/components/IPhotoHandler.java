/*
 * Stand-in for net.base's photo source: asked by an ExiuPictureListControl to let the user pick a
 * picture, which it then hands back through control.addPicture.
 */
package net.base.components;

public interface IPhotoHandler {
    void pickPhoto(ExiuPictureListControl control);
}
