/*
 * Checks a product list before storing it as a ProductList; the copy constructor shares another
 * state's result reference.
 */
package com.jp.adblock.obfuscated;

import java.util.HashSet;
import java.util.List;

public final class ProductListState {
   public ProductList productsResult;

   public ProductListState(ProductListState other) {
      this.productsResult = other.productsResult;
   }

   public final void setProducts(List products) {
      if (products.isEmpty()) {
         Preconditions.failMessage("Product list cannot be empty.");
      } else {
         HashSet productTypes = new HashSet();

         // play_pass_subs items are skipped when counting types but still stored; types inapp,
         // play_pass_subs, inapp give one type and pass, while inapp with subs give two and fail.
         for (ProductItem item : (List<ProductItem>) products) {
            if (!"play_pass_subs".equals(item.productType)) {
               productTypes.add(item.productType);
            }
         }

         if (productTypes.size() <= 1) {
            this.productsResult = ProductList.of(products);
         } else {
            Preconditions.failMessage("All products should be of the same product type.");
         }
      }
   }

   public ProductListState() {}
}
