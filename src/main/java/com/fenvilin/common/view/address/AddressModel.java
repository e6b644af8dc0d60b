/*
 * Models the three-level address tree as nested static beans: the root holds provinces, each
 * CitylistBean a province name and its cities, each City a name and its areas, and each Area one
 * name. The accessors hand lists out and take them in as they are, without copies or checks.
 */
package com.fenvilin.common.view.address;

import java.util.List;

/**
 * The province → city → area tree of the bundled asset address_new.json, read with Gson:
 * {"citylist":[{"province":"…","city":[{"city":"…","areas":[{"area":"…"}]}]}]}.
 */
public class AddressModel {

    /**
     * Null until set or read, so callers must check it before iterating.
     */
    private List<CitylistBean> citylist;

    public List<CitylistBean> getCitylist() {
        return citylist;
    }

    public void setCitylist(List<CitylistBean> citylist) {
        this.citylist = citylist;
    }

    public static class CitylistBean {

        private String province;
        private List<City> city;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public List<City> getCity() {
            return city;
        }

        public void setCity(List<City> city) {
            this.city = city;
        }

        /**
         * Here city is a name, while CitylistBean.getCity returns the list of these beans, so the
         * same word means a string at one level and a list at the level above.
         */
        public static class City {

            private String city;
            /**
             * Gson fills this with an ArrayList, which AddressDialog relies on when it casts.
             */
            private List<Area> areas;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public List<Area> getAreas() {
                return areas;
            }

            public void setAreas(List<Area> areas) {
                this.areas = areas;
            }

            public static class Area {

                private String area;

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
                }
            }
        }
    }
}
