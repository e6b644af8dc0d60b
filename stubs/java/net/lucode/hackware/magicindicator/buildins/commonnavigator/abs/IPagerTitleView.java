package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Replacement of MagicIndicator's title: a view told how selected it is. */
public interface IPagerTitleView {

    void onSelected(int index);

    void onDeselected(int index);

    /** The pager moves away from this title's page; leavePercent goes from 0 to 1. */
    void onLeave(int index, float leavePercent);

    /** The pager moves towards this title's page; enterPercent goes from 0 to 1. */
    void onEnter(int index, float enterPercent);
}
