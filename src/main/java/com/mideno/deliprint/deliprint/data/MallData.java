/*
 * Nests the EquipmentType enum, which tags an item as either PRINTER or PRINT_PAPER.
 */
package com.mideno.deliprint.deliprint.data;

import java.io.Serializable;

public class MallData {
    public  enum EquipmentType implements  Serializable{
        PRINTER,
        PRINT_PAPER;
    }
}
