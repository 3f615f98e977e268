/*
 * Holds one page of BillEntity items with an int total, without the page tracking that
 * BasePagerBean provides.
 */
package com.norrilor.ccb.data.bean;

import java.util.List;

public class BillsEntity  {
        private List<BillEntity> data;
        private int total;

        public List<BillEntity> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public void setData(List<BillEntity> data) {
            this.data = data;
        }

        public void setTotal(int total) {
            this.total = total;
        }

}
