/*
 * Maps a Bluetooth printer to the product object that drives it. create asks PrinterType to
 * resolve the advertised name to a model type, then switches on that type. Several types share one
 * product class, and a few cases also test the name for a substring to pick a variant within the
 * same type. Some product classes receive the BluetoothDevice itself, while others get only the
 * name and address. An unresolved name, or a type with no case here, yields null, so callers must
 * check the result.
 */
package com.mideno.deliprint.deliprint.printer;

import android.bluetooth.BluetoothDevice;

import com.mideno.deliprint.deliprint.printer.aiyin.dl286.DL286Product;
import com.mideno.deliprint.deliprint.printer.aiyin.dl750.DL750Product;
import com.mideno.deliprint.deliprint.printer.aiyin.dl760.DL760Product;
import com.mideno.deliprint.deliprint.printer.aiyin.dl770.DL770Product;
import com.mideno.deliprint.deliprint.printer.aiyin.dl770s.DL770DWSProduct;
import com.mideno.deliprint.deliprint.printer.aiyin.dl885.DL885Product;
import com.mideno.deliprint.deliprint.printer.aiyin.dl888dwpro.DL888DWPROProduct;
import com.mideno.deliprint.deliprint.printer.aiyin.ge365.DLGE365Product;
import com.mideno.deliprint.deliprint.printer.aiyin.ge410.DL410Product;
import com.mideno.deliprint.deliprint.printer.aiyin.ge430.DLGE430Product;
import com.mideno.deliprint.deliprint.printer.aiyin.ge435.DLGE435Product;
import com.mideno.deliprint.deliprint.printer.aiyin.ge441.DL441Product;
import com.mideno.deliprint.deliprint.printer.aiyin.ge450.DLGE450Product;
import com.mideno.deliprint.deliprint.printer.aiyin.ge460.DL460Product;
import com.mideno.deliprint.deliprint.printer.aiyin.ge500.DLGE500Product;
import com.mideno.deliprint.deliprint.printer.aiyin.ge510.DL510Product;
import com.mideno.deliprint.deliprint.printer.aiyin.ge550.DLGE550Product;
import com.mideno.deliprint.deliprint.printer.aiyin.ge886.DLGE886Product;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.mideno.deliprint.deliprint.printer.ds.ge500ws.GE500WSProduct;
import com.mideno.deliprint.deliprint.printer.ds.ge550TWS.GE550TWSProduct;
import com.mideno.deliprint.deliprint.printer.hyin.dl886.DL886Product;
import com.mideno.deliprint.deliprint.printer.hyin.dl888.DL888Product;
import com.mideno.deliprint.deliprint.printer.jiabo.dl320.Dl320Product;
import com.mideno.deliprint.deliprint.printer.jiabo.dl320PRO.Dl320wPROProduct;
import com.mideno.deliprint.deliprint.printer.jiabo.dl720.DL720Product;
import com.mideno.deliprint.deliprint.printer.jiabo.dl886new.DL886NewProduct;
import com.mideno.deliprint.deliprint.printer.jiabo.ge430.GE430NewProduct;
import com.mideno.deliprint.deliprint.printer.jrp.DL750WSProduct;
import com.mideno.deliprint.deliprint.printer.jrp.GE311WProduct;
import com.mideno.deliprint.deliprint.printer.jrp.GE330WProduct;
import com.mideno.deliprint.deliprint.printer.jrp.GE350WProduct;
import com.mideno.deliprint.deliprint.printer.mht.DL386DProduct;
import com.mideno.deliprint.deliprint.printer.rt.GE260Product;

public class DevicesFactory {

    /**
     * name is used twice: once to resolve the type and again for substring checks. For example, a
     * name containing "DL-888DW PRO" that resolves to DL_888 gives DL888DWPROProduct, while any
     * other DL_888 name gives DL888Product.
     */
    public static BaseDevicesProduct create(BluetoothDevice device, String name, String address) {
        PrinterType type = PrinterType.getPrinterTypeByName(name);
        // getPrinterTypeByName can return null, and switching on a null enum would throw
        // NullPointerException, so the switch runs only for a resolved type.
        if (type != null) {
            switch (type) {
                case DL_750:
                case GE140W:
                    return new DL750Product(name, address);
                case DL_720W:
                case DL_720:
                    // The "(NEW)" variant of the 720 types is handled by DL750WSProduct, which,
                    // unlike DL720Product, is also given the BluetoothDevice.
                    if(name.contains("DL-720W(NEW)")){
                        return new DL750WSProduct(device, name, address);
                    }
                    return new DL720Product(name, address);
                case DL_760:
                case GE120W:
                case GE389W:
                case GE385W:
                case GE382W:
                case GE380W:
                    return new DL760Product(name, address);
                case DL_770:
                    // The DL-770DW-S variant is checked first; any other DL_770 name gets the
                    // plain DL770Product.
                    if(name.contains("DL-770DW-S")){
                        return new DL770DWSProduct(name, address);
                    }
                    return new DL770Product(name, address);
                case GE430:
                    // GE430 and DL_GE430 are distinct types that go to different product classes,
                    // and only the latter receives the device.
                    return new GE430NewProduct(name, address);
                case DL_GE430:
                case DL_GE431:
                    return new DLGE430Product(device, name, address);
                case DL_GE435:
                    return new DLGE435Product(device, name, address);
                case DL_GE365W:
                case DL_GE386W:
                    return new DLGE365Product(device, name, address);
                case DL_888:
                    if(name.contains("DL-888DW PRO")) {
                        return new DL888DWPROProduct(name, address);
                    }
                    return new DL888Product(name, address);
                case DL_886:
                    return new DL886Product(name, address);
                case DL_286:
                    return new DL286Product(name, address);
                case DL_885:
                    return new DL885Product(name, address);
                case GE510W:
                    return new DL510Product(name, address);
                case GE441W:
                    return new DL441Product(name, address);
                case GE460W:
                    return new DL460Product(name, address);
                case GE410W:
                    return new DL410Product(name, address);
                case DL_GE886:
                    return new DLGE886Product(device, name, address);
                case DL_GE500:
                    return new DLGE500Product(device, name, address);
                case DL_886NEW:
                    return new DL886NewProduct(name, address);
                case GE500Ws:
                    return new GE500WSProduct(device, name, address);
                case GE550TWS:
                    return new GE550TWSProduct(device, name, address);
                // These types share DL750WSProduct with the DL-720W(NEW) case above.
                case DL_750W_S:
                case GE130W:
                    return new DL750WSProduct(device, name, address);
                case DL_386:
                    return new DL386DProduct(device, name, address);
                case DL_GE260:
                    return new GE260Product(device, name, address);
                case DL_GE330W:
                    return new GE330WProduct(device, name, address);
                case DL_GE350:
                    return new GE350WProduct(device, name, address);
                case GE311W:
                    return new GE311WProduct(device, name, address);
                // Three types share the 320 family; only names containing "DL-320W PRO" get the
                // PRO product.
                case GE390W:
                case GE420:
                case DL320W:
                    if(name.contains("DL-320W PRO")) {
                        return new Dl320wPROProduct(name, address);
                    }
                    return new Dl320Product(name, address);
                case GE450W:
                    return new DLGE450Product(device, name, address);
                case DL_GE550:
                    return new DLGE550Product(device, name, address);
                // Types without a case fall through to the null return below.
                default:
                    break;
            }
        }
        return null;
    }
}
