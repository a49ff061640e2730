package me.ixvelin.addWeixin.widget.viewPage;

class ScrollStateResetTask implements Runnable {
    final ViewPager pager;

    ScrollStateResetTask(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // Sets the scroll state to idle before repopulating. A populate failure is only logged.
        pager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
        try{
            pager.populate();
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
}
