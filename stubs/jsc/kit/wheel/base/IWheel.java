// Stand-in for the jsc.kit.wheel picker library, which no registry serves in the form the app uses
// (its dialogs take the app's own item and content layouts): written from the app's calls.
package jsc.kit.wheel.base;

/**
 * An item that a wheel column can show.
 */
public interface IWheel {

    String getShowText();
}
