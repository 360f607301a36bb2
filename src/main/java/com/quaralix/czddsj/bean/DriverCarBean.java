/*
 * Wraps a list of DriverCar records. Each record holds an int id plus the plate number, color,
 * brand, model and type strings, all set in its constructor and read through getters. The wrapper
 * only stores whatever list setDriverCars receives, and its toString prints each car through the
 * list.
 */
package com.quaralix.czddsj.bean;

import java.util.List;

/**
 * The driver's cars as ApiRequestHelper parses them.
 */
public class DriverCarBean {
    /**
     * Null until setDriverCars is called. getDriverCars returns the stored list itself, so changes
     * made through it change this bean.
     */
    private List<DriverCar> driverCars;

    public List<DriverCar> getDriverCars() {
        return driverCars;
    }

    public void setDriverCars(List<DriverCar> driverCars) {
        this.driverCars = driverCars;
    }

    @Override
    public String toString() {
        return "DriverCarBean{driverCars=" + driverCars + '}';
    }

    /**
     * One car of the driver.
     */
    public class DriverCar {
        private int id;
        private String plate_no;
        private String color;
        private String brand;
        private String model;
        private String type;

        /**
         * DriverCar is an inner, non-static class, so it can only be built against an existing
         * DriverCarBean, e.g. bean.new DriverCar(...).
         */
        public DriverCar(int id, String plate_no, String color, String brand, String model, String type) {
            this.id = id;
            this.plate_no = plate_no;
            this.color = color;
            this.brand = brand;
            this.model = model;
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public String getPlate_no() {
            return plate_no;
        }

        public String getColor() {
            return color;
        }

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getType() {
            return type;
        }

        @Override
        public String toString() {
            return "DriverCar{id=" + id + ", plate_no='" + plate_no + '\'' + ", color='" + color + '\''
                    + ", brand='" + brand + '\'' + ", model='" + model + '\'' + ", type='" + type + '\'' + '}';
        }
    }
}
