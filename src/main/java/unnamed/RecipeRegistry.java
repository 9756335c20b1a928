package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RecipeRegistry {
   private static final RecipeRegistry INSTANCE;
   private final List recipes = Lists.newArrayList();
   private static final String FIRST_STRING;
   private static final String[] STRINGS;

   static {
      FIRST_STRING = decode("");
      String[] strings = new String[43];
      strings[0] = decode("");
      strings[1] = decode("");
      strings[2] = decode("");
      strings[3] = decode("");
      strings[4] = decode("");
      strings[5] = decode("");
      strings[6] = decode("");
      strings[7] = decode("");
      strings[8] = decode("");
      strings[9] = decode("");
      strings[10] = decode("");
      strings[11] = decode("");
      strings[12] = decode("");
      strings[13] = decode("");
      strings[14] = decode("");
      strings[15] = decode("");
      strings[16] = decode("");
      strings[17] = decode("");
      strings[18] = decode("");
      strings[19] = decode("");
      strings[20] = decode("");
      strings[21] = decode("");
      strings[22] = decode("");
      strings[23] = decode("");
      strings[24] = decode("");
      strings[25] = decode("");
      strings[26] = decode("");
      strings[27] = decode("");
      strings[28] = decode("");
      strings[29] = decode("");
      strings[30] = decode("");
      strings[31] = decode("");
      strings[32] = decode("");
      strings[33] = decode("");
      strings[34] = decode("");
      strings[35] = decode("");
      strings[36] = decode("");
      strings[37] = decode("");
      strings[38] = decode("");
      strings[39] = decode("");
      strings[40] = decode("");
      strings[41] = decode("");
      strings[42] = decode("");
      STRINGS = strings;
      INSTANCE = new RecipeRegistry();
   }

   public static RecipeRegistry getInstance() {
      return INSTANCE;
   }

   private RecipeRegistry() {
      (new Fh()).a(this);
      (new zh()).a(this);
      (new Sk()).a(this);
      (new gh()).a(this);
      (new ju()).a(this);
      (new gH()).a(this);
      (new RecipeLoader()).registerRecipes(this);
      this.recipes.add(new ColorMixRecipe());
      this.recipes.add(new CopyRecipe());
      this.recipes.add(new uY());
      this.recipes.add(new HV());
      this.recipes.add(new ItemGridRecipe());
      this.recipes.add(new OR());
      (new my()).a(this);
      this.addShapedRecipe(new ItemStack(fl.ap, 3), STRINGS[8], '#', fl.ao);
      this.addShapelessRecipe(new ItemStack(fl.aq, 1), new Object[]{fl.ap, fl.ap, fl.ap, fl.ak});
      this.addShapelessRecipe(new ItemStack(fl.bn, 1), new Object[]{fl.aq, new ItemStack(fl.aA, 1, QL.p.b()), fl.F});
      this.addShapedRecipe(new ItemStack(NV.ap, 3), STRINGS[22], STRINGS[22], '#', fl.x, 'W', new ItemStack(NV.e, 1, acf.a.a_4()));
      this.addShapedRecipe(new ItemStack(NV.ar, 3), STRINGS[22], STRINGS[22], '#', fl.x, 'W', new ItemStack(NV.e, 1, acf.c.a_4()));
      this.addShapedRecipe(new ItemStack(NV.aq, 3), STRINGS[22], STRINGS[22], '#', fl.x, 'W', new ItemStack(NV.e, 1, acf.b.a_4()));
      this.addShapedRecipe(new ItemStack(NV.as, 3), STRINGS[22], STRINGS[22], '#', fl.x, 'W', new ItemStack(NV.e, 1, acf.d.a_4()));
      this.addShapedRecipe(new ItemStack(NV.au, 3), STRINGS[22], STRINGS[22], '#', fl.x, 'W', new ItemStack(NV.e, 1, 4 + acf.e.a_4() - 4));
      this.addShapedRecipe(new ItemStack(NV.at, 3), STRINGS[22], STRINGS[22], '#', fl.x, 'W', new ItemStack(NV.e, 1, 4 + acf.f.a_4() - 4));
      this.addShapedRecipe(new ItemStack(NV.br, 6, fE.a.a_4()), STRINGS[8], STRINGS[8], '#', NV.d);
      this.addShapedRecipe(new ItemStack(NV.br, 6, fE.b.a_4()), STRINGS[8], STRINGS[8], '#', NV.E);
      this.addShapedRecipe(new ItemStack(NV.aW, 6), STRINGS[8], STRINGS[8], '#', NV.aV);
      this.addShapedRecipe(new ItemStack(NV.aM, 1), STRINGS[38], STRINGS[38], '#', fl.x, 'W', new ItemStack(NV.e, 1, acf.a.a_4()));
      this.addShapedRecipe(new ItemStack(NV.aO, 1), STRINGS[38], STRINGS[38], '#', fl.x, 'W', new ItemStack(NV.e, 1, acf.c.a_4()));
      this.addShapedRecipe(new ItemStack(NV.aN, 1), STRINGS[38], STRINGS[38], '#', fl.x, 'W', new ItemStack(NV.e, 1, acf.b.a_4()));
      this.addShapedRecipe(new ItemStack(NV.aP, 1), STRINGS[38], STRINGS[38], '#', fl.x, 'W', new ItemStack(NV.e, 1, acf.d.a_4()));
      this.addShapedRecipe(new ItemStack(NV.aR, 1), STRINGS[38], STRINGS[38], '#', fl.x, 'W', new ItemStack(NV.e, 1, 4 + acf.e.a_4() - 4));
      this.addShapedRecipe(new ItemStack(NV.aQ, 1), STRINGS[38], STRINGS[38], '#', fl.x, 'W', new ItemStack(NV.e, 1, 4 + acf.f.a_4() - 4));
      this.addShapedRecipe(new ItemStack(NV.ao, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', NV.e, 'X', fl.h);
      this.addShapedRecipe(new ItemStack(fl.bL, 2), STRINGS[5], STRINGS[37], STRINGS[25], '~', fl.E, 'O', fl.ar);
      this.addShapedRecipe(new ItemStack(NV.t, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', NV.e, 'X', fl.ah);
      this.addShapedRecipe(new ItemStack(NV.D, 1), STRINGS[8], STRINGS[19], STRINGS[8], '#', NV.e, 'X', fl.aq);
      this.addShapedRecipe(new ItemStack(NV.am, 1), STRINGS[23], STRINGS[23], '#', fl.ai);
      this.addShapedRecipe(new ItemStack(NV.ak, 6), STRINGS[8], '#', NV.am);
      this.addShapedRecipe(new ItemStack(NV.an, 1), STRINGS[23], STRINGS[23], '#', fl.an);
      this.addShapedRecipe(new ItemStack(NV.B, 1), STRINGS[23], STRINGS[23], '#', fl.am);
      this.addShapedRecipe(new ItemStack(NV.ay, 1), STRINGS[23], STRINGS[23], '#', fl.ax);
      this.addShapedRecipe(new ItemStack(NV.bC, 1), STRINGS[23], STRINGS[23], '#', fl.bF);
      this.addShapedRecipe(new ItemStack(NV.y, 1), STRINGS[23], STRINGS[23], '#', fl.E);
      this.addShapedRecipe(new ItemStack(NV.C, 1), STRINGS[31], STRINGS[3], STRINGS[31], 'X', fl.G, '#', NV.a_7);
      this.addShapedRecipe(new ItemStack(NV.b_10, 6, abZ.d.a_4()), STRINGS[8], '#', NV.d);
      this.addShapedRecipe(new ItemStack(NV.b_10, 6, abZ.a.a_4()), STRINGS[8], '#', new ItemStack(NV.b, il.a.a_4()));
      this.addShapedRecipe(new ItemStack(NV.b_10, 6, abZ.b.a_4()), STRINGS[8], '#', NV.s);
      this.addShapedRecipe(new ItemStack(NV.b_10, 6, abZ.e.a_4()), STRINGS[8], '#', NV.B);
      this.addShapedRecipe(new ItemStack(NV.b_10, 6, abZ.f.a_4()), STRINGS[8], '#', NV.aD);
      this.addShapedRecipe(new ItemStack(NV.b_10, 6, abZ.g.a_4()), STRINGS[8], '#', NV.aV);
      this.addShapedRecipe(new ItemStack(NV.b_10, 6, abZ.h.a_4()), STRINGS[8], '#', NV.bC);
      this.addShapedRecipe(new ItemStack(NV.f_2, 6, ax.a.a_4()), STRINGS[8], '#', NV.bV);
      this.addShapedRecipe(new ItemStack(NV.d_2, 6, 0), STRINGS[8], '#', new ItemStack(NV.e, 1, acf.a.a_4()));
      this.addShapedRecipe(new ItemStack(NV.d_2, 6, acf.c.a_4()), STRINGS[8], '#', new ItemStack(NV.e, 1, acf.c.a_4()));
      this.addShapedRecipe(new ItemStack(NV.d_2, 6, acf.b.a_4()), STRINGS[8], '#', new ItemStack(NV.e, 1, acf.b.a_4()));
      this.addShapedRecipe(new ItemStack(NV.d_2, 6, acf.d.a_4()), STRINGS[8], '#', new ItemStack(NV.e, 1, acf.d.a_4()));
      this.addShapedRecipe(new ItemStack(NV.d_2, 6, 4 + acf.e.a_4() - 4), STRINGS[8], '#', new ItemStack(NV.e, 1, 4 + acf.e.a_4() - 4));
      this.addShapedRecipe(new ItemStack(NV.d_2, 6, 4 + acf.f.a_4() - 4), STRINGS[8], '#', new ItemStack(NV.e, 1, 4 + acf.f.a_4() - 4));
      this.addShapedRecipe(new ItemStack(NV.X, 3), STRINGS[42], STRINGS[8], STRINGS[42], '#', fl.x);
      this.addShapedRecipe(new ItemStack(fl.V, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', new ItemStack(NV.e, 1, acf.a.a_4()));
      this.addShapedRecipe(new ItemStack(fl.W, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', new ItemStack(NV.e, 1, acf.b.a_4()));
      this.addShapedRecipe(new ItemStack(fl.X, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', new ItemStack(NV.e, 1, acf.c.a_4()));
      this.addShapedRecipe(new ItemStack(fl.Y, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', new ItemStack(NV.e, 1, acf.d.a_4()));
      this.addShapedRecipe(new ItemStack(fl.Z, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', new ItemStack(NV.e, 1, acf.e.a_4()));
      this.addShapedRecipe(new ItemStack(fl.aa, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', new ItemStack(NV.e, 1, acf.f.a_4()));
      this.addShapedRecipe(new ItemStack(NV.aB, 2), STRINGS[8], STRINGS[8], '#', NV.e);
      this.addShapedRecipe(new ItemStack(fl.ag, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', fl.i);
      this.addShapedRecipe(new ItemStack(NV.bI, 1), STRINGS[23], STRINGS[23], '#', fl.i);
      this.addShapedRecipe(new ItemStack(fl.U, 3), STRINGS[8], STRINGS[8], STRINGS[35], '#', NV.e, 'X', fl.x);
      this.addShapedRecipe(new ItemStack(fl.aD, 1), STRINGS[27], STRINGS[34], STRINGS[32], 'A', fl.al, 'B', fl.aC, 'C', fl.N, 'E', fl.au);
      this.addShapedRecipe(new ItemStack(fl.aC, 1), "", '#', fl.ao);
      this.addShapedRecipe(new ItemStack(NV.e, 4, acf.a.a_4()), "", '#', new ItemStack(NV.l, 1, acf.a.a_4()));
      this.addShapedRecipe(new ItemStack(NV.e, 4, acf.b.a_4()), "", '#', new ItemStack(NV.l, 1, acf.b.a_4()));
      this.addShapedRecipe(new ItemStack(NV.e, 4, acf.c.a_4()), "", '#', new ItemStack(NV.l, 1, acf.c.a_4()));
      this.addShapedRecipe(new ItemStack(NV.e, 4, acf.d.a_4()), "", '#', new ItemStack(NV.l, 1, acf.d.a_4()));
      this.addShapedRecipe(new ItemStack(NV.e, 4, 4 + acf.e.a_4() - 4), "", '#', new ItemStack(NV.m, 1, acf.e.a_4() - 4));
      this.addShapedRecipe(new ItemStack(NV.e, 4, 4 + acf.f.a_4() - 4), "", '#', new ItemStack(NV.m, 1, acf.f.a_4() - 4));
      this.addShapedRecipe(new ItemStack(fl.x, 4), "", "", '#', NV.e);
      this.addShapedRecipe(new ItemStack(NV.G, 4), "", "", 'X', fl.g, '#', fl.x);
      this.addShapedRecipe(new ItemStack(NV.G, 4), "", "", 'X', new ItemStack(fl.g, 1, 1), '#', fl.x);
      this.addShapedRecipe(new ItemStack(fl.y, 4), STRINGS[42], STRINGS[24], '#', NV.e);
      this.addShapedRecipe(new ItemStack(fl.bb, 3), STRINGS[42], STRINGS[24], '#', NV.o);
      this.addShapedRecipe(new ItemStack(NV.Y, 16), STRINGS[21], STRINGS[31], STRINGS[21], 'X', fl.i, '#', fl.x);
      this.addShapedRecipe(new ItemStack(NV.v, 6), STRINGS[21], STRINGS[31], STRINGS[18], 'X', fl.j, 'R', fl.ah, '#', fl.x);
      this.addShapedRecipe(new ItemStack(NV.bE, 6), STRINGS[7], STRINGS[31], STRINGS[7], 'X', fl.i, '#', NV.ai, 'S', fl.x);
      this.addShapedRecipe(new ItemStack(NV.w, 6), STRINGS[21], STRINGS[31], STRINGS[18], 'X', fl.i, 'R', fl.ah, '#', NV.ac);
      this.addShapedRecipe(new ItemStack(fl.ae, 1), STRINGS[42], STRINGS[8], '#', fl.i);
      this.addShapedRecipe(new ItemStack(fl.bh, 1), STRINGS[42], STRINGS[42], STRINGS[8], '#', fl.i);
      this.addShapedRecipe(new ItemStack(fl.bg, 1), STRINGS[28], STRINGS[8], '#', NV.d, 'B', fl.aX);
      this.addShapedRecipe(new ItemStack(NV.az, 1), "", "", 'A', NV.av, 'B', NV.G);
      this.addShapedRecipe(new ItemStack(fl.as, 1), "", "", 'A', NV.a_19, 'B', fl.ae);
      this.addShapedRecipe(new ItemStack(fl.at, 1), "", "", 'A', NV.O, 'B', fl.ae);
      this.addShapedRecipe(new ItemStack(fl.bG, 1), "", "", 'A', NV.C, 'B', fl.ae);
      this.addShapedRecipe(new ItemStack(fl.bH, 1), "", "", 'A', NV.a_32, 'B', fl.ae);
      this.addShapedRecipe(new ItemStack(fl.aj, 1), STRINGS[42], STRINGS[8], '#', NV.e);
      this.addShapedRecipe(new ItemStack(fl.ab, 1), STRINGS[42], STRINGS[24], '#', fl.i);
      this.addShapedRecipe(new ItemStack(fl.br, 1), STRINGS[42], STRINGS[24], '#', fl.am);
      this.addShapelessRecipe(new ItemStack(fl.d, 1), new Object[]{new ItemStack(fl.i, 1), new ItemStack(fl.P, 1)});
      this.addShapedRecipe(new ItemStack(fl.O, 1), STRINGS[8], '#', fl.N);
      this.addShapedRecipe(new ItemStack(NV.I, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', new ItemStack(NV.e, 1, acf.a.a_4()));
      this.addShapedRecipe(new ItemStack(NV.bo, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', new ItemStack(NV.e, 1, acf.c.a_4()));
      this.addShapedRecipe(new ItemStack(NV.bn, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', new ItemStack(NV.e, 1, acf.b.a_4()));
      this.addShapedRecipe(new ItemStack(NV.bp, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', new ItemStack(NV.e, 1, acf.d.a_4()));
      this.addShapedRecipe(new ItemStack(NV.bO, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', new ItemStack(NV.e, 1, 4 + acf.e.a_4() - 4));
      this.addShapedRecipe(new ItemStack(NV.bP, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', new ItemStack(NV.e, 1, 4 + acf.f.a_4() - 4));
      this.addShapedRecipe(new ItemStack(fl.a_6, 1), STRINGS[17], STRINGS[26], STRINGS[6], '#', fl.x, 'X', fl.E);
      this.addShapedRecipe(new ItemStack(fl.by, 1), STRINGS[12], STRINGS[20], '#', fl.a_6, 'X', fl.bs).a_6();
      this.addShapedRecipe(new ItemStack(NV.Z, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', NV.d);
      this.addShapedRecipe(new ItemStack(NV.aS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', NV.B);
      this.addShapedRecipe(new ItemStack(NV.aT, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', NV.aD);
      this.addShapedRecipe(new ItemStack(NV.aX, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', NV.aV);
      this.addShapedRecipe(new ItemStack(NV.bi, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', NV.s);
      this.addShapedRecipe(new ItemStack(NV.bW, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', NV.bV);
      this.addShapedRecipe(new ItemStack(NV.bD, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', NV.bC);
      this.addShapedRecipe(new ItemStack(fl.S, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', fl.x, 'X', NV.y);
      this.addShapedRecipe(new ItemStack(fl.bq, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', fl.x, 'X', fl.ak);
      this.addShapedRecipe(new ItemStack(fl.T, 1, 0), STRINGS[8], STRINGS[3], STRINGS[8], '#', fl.j, 'X', fl.e);
      this.addShapedRecipe(new ItemStack(fl.T, 1, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', NV.z, 'X', fl.e);
      this.addShapedRecipe(new ItemStack(fl.bw, 1, 0), STRINGS[8], STRINGS[3], STRINGS[8], '#', fl.aZ, 'X', fl.bs);
      this.addShapedRecipe(new ItemStack(fl.bj, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', fl.aZ, 'X', fl.aH);
      this.addShapedRecipe(new ItemStack(NV.ab, 1), "", "", '#', NV.d, 'X', fl.x);
      this.addShapedRecipe(new ItemStack(NV.a_27, 2), "", "", "", '#', NV.e, 'S', fl.x, 'I', fl.i);
      this.addShapedRecipe(new ItemStack(NV.ai, 1), "", "", '#', fl.x, 'X', fl.ah);
      this.addShapedRecipe(new ItemStack(fl.aF, 1), STRINGS[3], STRINGS[14], '#', NV.ai, 'X', fl.ah, 'I', new ItemStack(NV.b, 1, il.a.a_4()));
      this.addShapedRecipe(new ItemStack(fl.bD, 1), STRINGS[24], STRINGS[3], STRINGS[14], '#', NV.ai, 'X', fl.bF, 'I', new ItemStack(NV.b, 1, il.a.a_4()));
      this.addShapedRecipe(new ItemStack(fl.aw, 1), STRINGS[24], STRINGS[3], STRINGS[24], '#', fl.j, 'X', fl.ah);
      this.addShapedRecipe(new ItemStack(fl.av, 1), STRINGS[24], STRINGS[3], STRINGS[24], '#', fl.i, 'X', fl.ah);
      this.addShapedRecipe(new ItemStack(fl.a_10, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', fl.ap, 'X', fl.av);
      this.addShapedRecipe(new ItemStack(NV.aj, 1), "", '#', new ItemStack(NV.b, 1, il.a.a_4()));
      this.addShapedRecipe(new ItemStack(NV.bv, 1), "", '#', NV.e);
      this.addShapedRecipe(new ItemStack(NV.ac, 1), STRINGS[23], '#', new ItemStack(NV.b, 1, il.a.a_4()));
      this.addShapedRecipe(new ItemStack(NV.ae, 1), STRINGS[23], '#', NV.e);
      this.addShapedRecipe(new ItemStack(NV.bz_2, 1), STRINGS[23], '#', fl.i);
      this.addShapedRecipe(new ItemStack(NV.by, 1), STRINGS[23], '#', fl.j);
      this.addShapedRecipe(new ItemStack(NV.r, 1), STRINGS[8], STRINGS[3], STRINGS[29], '#', NV.d, 'X', fl.a_4, 'R', fl.ah);
      this.addShapedRecipe(new ItemStack(NV.bF, 1), STRINGS[8], STRINGS[42], STRINGS[29], '#', NV.d, 'R', fl.ah);
      this.addShapedRecipe(new ItemStack(NV.b_6, 1), STRINGS[36], STRINGS[3], STRINGS[29], '#', NV.d, 'X', fl.i, 'R', fl.ah, 'T', NV.e);
      this.addShapedRecipe(new ItemStack(NV.a_9, 1), "", "", 'S', fl.ar, 'P', NV.b_6);
      this.addShapedRecipe(new ItemStack(fl.aE, 1), STRINGS[8], STRINGS[19], '#', NV.y, 'X', NV.e);
      this.addShapedRecipe(new ItemStack(NV.aZ, 1), STRINGS[28], STRINGS[41], STRINGS[8], '#', NV.F, 'B', fl.aq, 'D', fl.h);
      this.addShapedRecipe(new ItemStack(NV.bw, 1), STRINGS[14], STRINGS[30], STRINGS[33], 'I', NV.A, 'i', fl.i);
      this.addShapedRecipe(new ItemStack(fl.ak), STRINGS[23], STRINGS[23], '#', fl.aU);
      this.addShapelessRecipe(new ItemStack(fl.bi, 1), new Object[]{fl.aW, fl.be});
      this.addShapelessRecipe(new ItemStack(fl.bm, 3), new Object[]{fl.G, fl.be, fl.g});
      this.addShapelessRecipe(new ItemStack(fl.bm, 3), new Object[]{fl.G, fl.be, new ItemStack(fl.g, 1, 1)});
      this.addShapedRecipe(new ItemStack(NV.a_31), STRINGS[9], STRINGS[11], STRINGS[16], 'G', NV.o, 'Q', fl.bF, 'W', NV.d_2);
      this.addShapedRecipe(new ItemStack(NV.a_32), STRINGS[10], STRINGS[2], STRINGS[15], 'I', fl.i, 'C', NV.a_19);
      this.addShapedRecipe(new ItemStack(fl.a_12, 1), STRINGS[40], STRINGS[39], STRINGS[4], '/', fl.x, '_', new ItemStack(NV.b_10, 1, abZ.a.a_4()));
      Collections.sort(this.recipes, new RecipeComparator(this));
   }

   public ShapedRecipe addShapedRecipe(ItemStack result, Object... os) {
      String string = "";
      int index = 0;
      int width = 0;
      int height = 0;
      if(os[index] instanceof String[]) {
         String[] astring = (String[])os[index++];

         for(int i = 0; i < astring.length; ++i) {
            String s1 = astring[i];
            ++height;
            width = s1.length();
            string = string + s1;
         }
      } else {
         while(os[index] instanceof String) {
            String s = (String)os[index++];
            ++height;
            width = s.length();
            string = string + s;
         }
      }

      HashMap hashmap3;
      for(hashmap3 = Maps.newHashMap(); index < os.length; index += 2) {
         Character character = (Character)os[index];
         ItemStack item5 = null;
         if(os[index + 1] instanceof Item) {
            item5 = new ItemStack((Item)os[index + 1]);
         } else if(os[index + 1] instanceof Config) {
            item5 = new ItemStack((Config)os[index + 1], 1, 32767);
         } else if(os[index + 1] instanceof ItemStack) {
            item5 = (ItemStack)os[index + 1];
         }

         hashmap3.put(character, item5);
      }

      ItemStack[] item = new ItemStack[width * height];

      for(int i = 0; i < width * height; ++i) {
         char c0 = string.charAt(i);
         try {
            if(hashmap3.containsKey(Character.valueOf(c0))) {
               item[i] = ((ItemStack)hashmap3.get(Character.valueOf(c0))).copy();
               continue;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         item[i] = null;
      }

      ShapedRecipe shapedRecipes = new ShapedRecipe(width, height, item, result);
      this.recipes.add(shapedRecipes);
      return shapedRecipes;
   }

   public void addShapelessRecipe(ItemStack result, Object... os) {
      ArrayList arraylist = Lists.newArrayList();
      Object[] aobject = os;
      int length = os.length;

      for(int i = 0; i < length; ++i) {
         Object object = aobject[i];

         try {
            if(object instanceof ItemStack) {
               arraylist.add(((ItemStack)object).copy());
               continue;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         try {
            if(object instanceof Item) {
               arraylist.add(new ItemStack((Item)object));
               continue;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         try {
            if(!(object instanceof Config)) {
               throw new IllegalArgumentException(STRINGS[0] + object.getClass().getName() + "");
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         arraylist.add(new ItemStack((Config)object));
      }

      this.recipes.add(new ShapelessRecipe(result, arraylist));
   }

   public void addRecipe(Recipe recipe) {
      this.recipes.add(recipe);
   }

   public ItemStack findResult(CraftingInventory inventory, World2 world) {
      Iterator iterator = this.recipes.iterator();

      Recipe recipe;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         recipe = (Recipe)iterator.next();
      } while(!recipe.matches(inventory, world));

      return recipe.assemble(inventory);
   }

   public ItemStack[] findRemainingItems(CraftingInventory inventory, World2 world) {
      int flag = Config.g_3;
      Iterator iterator = this.recipes.iterator();

      int count;
      while(true) {
         if(iterator.hasNext()) {
            Recipe recipe = (Recipe)iterator.next();

            try {
               count = recipe.matches(inventory, world) ? 1 : 0;
            } catch (IllegalArgumentException e) {
               throw e;
            }

            if(flag != 0) {
               break;
            }

            if(count != 0) {
               return recipe.getRemainingItems(inventory);
            }

            if(flag == 0) {
               continue;
            }
         }

         count = inventory.a_25();
         break;
      }

      ItemStack[] aitemstack = new ItemStack[count];
      int i = 0;

      while(i < aitemstack.length) {
         if(flag != 0) {
            return aitemstack;
         }

         aitemstack[i] = inventory.a(i);
         ++i;
         if(flag == 0) {
            continue;
         }

         break;
      }

      return aitemstack;
   }

   public List getRecipes() {
      return this.recipes;
   }

   // Stored strings are XOR-encoded with a repeating five-value key
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 86;
            break;
         case 1:
            key = 125;
            break;
         case 2:
            key = 39;
            break;
         case 3:
            key = 53;
            break;
         default:
            key = 16;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }
}
