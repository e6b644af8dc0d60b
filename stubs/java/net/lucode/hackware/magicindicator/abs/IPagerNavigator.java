package net.lucode.hackware.magicindicator.abs;

/**
 * Replacement of MagicIndicator's navigator: the view a MagicIndicator shows, told where the pager
 * is.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
