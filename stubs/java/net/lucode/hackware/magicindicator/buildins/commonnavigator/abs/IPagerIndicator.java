package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Replacement of MagicIndicator's indicator (the line under the titles). The app never supplies
 * one (its adapters return null), so CommonNavigator does not ask for it.
 */
public interface IPagerIndicator {
}
