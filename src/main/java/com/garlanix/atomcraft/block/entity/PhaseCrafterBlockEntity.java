/*
 * Runs an automatic 3x3 crafter that repeats a remembered pattern. Each server tick it first moves
 * finished output into the nearest storage core. It then refills empty pattern slots from adjacent
 * containers or that core. Finally it advances a progress counter and crafts once the counter
 * reaches the craft time. The items list holds nine grid slots plus one output slot, while
 * templateItems remembers a one-item copy of whatever was last placed in each grid slot. Because
 * of this, a slot emptied by crafting can be refilled. Progress is shared with the menu through
 * the two-value ContainerData.
 */
package com.garlanix.atomcraft.block.entity;

import com.garlanix.atomcraft.menu.PhaseCrafterMenu;
import com.garlanix.atomcraft.registry.AtomCraftBlockEntities;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class PhaseCrafterBlockEntity extends BlockEntity implements Container, MenuProvider {
	public static final int GRID_SIZE = 9;
	public static final int OUTPUT_SLOT = 9;

	/**
	 * Nine grid slots at indices 0 to 8, plus the output slot at index 9.
	 */
	private static final int CONTAINER_SIZE = GRID_SIZE + 1;
	/**
	 * Ticks of progress needed per craft; progress grows by one on each tick that can craft.
	 */
	private static final int CRAFT_TIME = 100;
	private static final int CORE_RANGE = 18;

	private final NonNullList<ItemStack> items = NonNullList.m_122780_(CONTAINER_SIZE, ItemStack.f_41583_);
	/**
	 * One-item pattern per grid slot. It is kept when crafting consumes the slot's input, so
	 * restocking knows what to pull.
	 */
	private final NonNullList<ItemStack> templateItems = NonNullList.m_122780_(GRID_SIZE, ItemStack.f_41583_);
	private int progress = 0;

	// Slot 0 is the current progress, slot 1 the total craft time
	private final ContainerData data = new ContainerData() {
		@Override
		public int m_6413_(int index) {
			// Any index other than 0 reports the fixed total, so index 1 always reads CRAFT_TIME.
			return index == 0 ? progress : CRAFT_TIME;
		}

		@Override
		public void m_8050_(int index, int value) {
			// Writes to index 1 are ignored because the total cannot change.
			if (index == 0) {
				progress = value;
			}
		}

		@Override
		public int m_6499_() {
			return 2;
		}
	};

	public PhaseCrafterBlockEntity(BlockPos pos, BlockState state) {
		super(AtomCraftBlockEntities.PHASE_CRAFTER.get(), pos, state);
	}

	public static void serverTick(Level level, BlockPos pos, BlockState state, PhaseCrafterBlockEntity blockEntity) {
		if (level.f_46443_) {
			return;
		}

		// Pushing first can free the output slot, so canOutput below may succeed this tick.
		blockEntity.pushOutputToPhaseStorage(level, pos);

		// The grid falls back to template copies for empty slots, so a recipe can match before
		// inputs are present. That is why restocking happens only after a match.
		Optional<CraftingRecipe> recipe = blockEntity.getRecipe(level);
		if (recipe.isPresent()) {
			blockEntity.tryRestockInputs(level, pos);
		}

		boolean canCraft = recipe.isPresent()
				&& blockEntity.hasAllInputsForPattern()
				&& blockEntity.canOutput(recipe.get().m_8043_(level.m_9598_()));
		if (!canCraft) {
			// A block update is sent only when progress actually drops, not on every idle tick.
			if (blockEntity.progress != 0) {
				blockEntity.progress = 0;
				blockEntity.m_6596_();
				level.m_7260_(pos, state, state, 3);
			}
			return;
		}

		// Example: after 100 ticks that can craft, progress reaches 100, the craft runs, and
		// progress returns to 0.
		blockEntity.progress++;
		if (blockEntity.progress >= CRAFT_TIME) {
			blockEntity.finishCraft(level, recipe.get());
			blockEntity.progress = 0;
		}
		blockEntity.m_6596_();
		level.m_7260_(pos, state, state, 3);
	}

	private Optional<CraftingRecipe> getRecipe(Level level) {
		CraftingContainer container = createGrid();
		return level.m_7465_().m_44015_(RecipeType.f_44107_, container, level);
	}

	// Builds the crafting grid from the real inputs, falling back to single-item template copies for empty slots
	private CraftingContainer createGrid() {
		// The dummy menu only owns the transient grid; no player menu is involved.
		TransientCraftingContainer container = new TransientCraftingContainer(new DummyMenu(), 3, 3);
		for (int i = 0; i < GRID_SIZE; i++) {
			ItemStack item = items.get(i);
			if (!item.m_41619_()) {
				container.m_6836_(i, item.m_41777_());
				continue;
			}

			if (!templateItems.get(i).m_41619_()) {
				ItemStack ghost = templateItems.get(i).m_41777_();
				// The count is forced to 1, so template stack sizes never affect recipe matching.
				ghost.m_41764_(1);
				container.m_6836_(i, ghost);
			}
		}
		return container;
	}

	private boolean hasAllInputsForPattern() {
		for (int i = 0; i < GRID_SIZE; i++) {
			ItemStack template = templateItems.get(i);
			if (template.m_41619_()) {
				continue;
			}

			ItemStack current = items.get(i);
			// Every slot that has a template must hold a real matching item; template copies alone
			// never allow a craft.
			if (current.m_41619_() || !ItemStack.m_150942_(current, template)) {
				return false;
			}
		}
		return true;
	}

	private boolean canOutput(ItemStack result) {
		if (result.m_41619_()) {
			return false;
		}

		ItemStack output = items.get(OUTPUT_SLOT);
		if (output.m_41619_()) {
			return true;
		}

		if (!ItemStack.m_150942_(output, result)) {
			return false;
		}

		// Example: 60 in output plus a result of 4 gives 64 and fits a max of 64, but 61 plus 4
		// does not.
		return output.m_41613_() + result.m_41613_() <= output.m_41741_();
	}

	private void finishCraft(Level level, CraftingRecipe recipe) {
		CraftingContainer grid = createGrid();
		ItemStack result = recipe.m_5874_(grid, level.m_9598_());
		if (result.m_41619_()) {
			return;
		}

		// Takes one item from every non-empty grid slot. Templates are untouched, so the next
		// tick's restock refills these slots.
		for (int i = 0; i < GRID_SIZE; i++) {
			ItemStack stack = items.get(i);
			if (stack.m_41619_()) {
				continue;
			}
			stack.m_41774_(1);
			if (stack.m_41619_()) {
				items.set(i, ItemStack.f_41583_);
			}
		}

		// Containers the recipe leaves behind, such as the bottle of a honey bottle, drop at the
		// crafter.
		for (ItemStack remaining : recipe.m_7457_(grid)) {
			if (!remaining.m_41619_()) {
				level.m_7967_(new ItemEntity(level, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, remaining));
			}
		}

		// Merging by count relies on canOutput having confirmed earlier in the same tick that the
		// result fits.
		ItemStack output = items.get(OUTPUT_SLOT);
		if (output.m_41619_()) {
			items.set(OUTPUT_SLOT, result.m_41777_());
		} else {
			output.m_41769_(result.m_41613_());
		}

		// Pushing now frees the output slot before the next craft.
		pushOutputToPhaseStorage(level, f_58858_);
	}

	private void tryRestockInputs(Level level, BlockPos pos) {
		// Only empty slots with a template are refilled, one item each, from adjacent containers
		// first and then the core.
		for (int i = 0; i < GRID_SIZE; i++) {
			if (!items.get(i).m_41619_()) {
				continue;
			}

			ItemStack needed = templateItems.get(i);
			if (needed.m_41619_()) {
				continue;
			}

			ItemStack extracted = extractFromAdjacentContainers(level, pos, needed);
			if (extracted.m_41619_()) {
				extracted = extractFromPhaseStorage(level, pos, needed);
			}

			if (!extracted.m_41619_()) {
				// Refilling writes straight into items, not through the slot setter, so progress
				// and templates stay as they are.
				extracted.m_41764_(1);
				items.set(i, extracted);
			}
		}
	}

	private ItemStack extractFromAdjacentContainers(Level level, BlockPos pos, ItemStack needed) {
		for (Direction direction : Direction.values()) {
			BlockEntity neighbour = level.m_7702_(pos.m_121945_(direction));
			// Neighbours are checked in Direction order, and this crafter itself is excluded.
			if (!(neighbour instanceof Container container) || container == this) {
				continue;
			}

			for (int slot = 0; slot < container.m_6643_(); slot++) {
				ItemStack candidate = container.m_8020_(slot);
				if (candidate.m_41619_() || !ItemStack.m_150942_(candidate, needed)) {
					continue;
				}

				// One item is taken from the first matching slot found, and the neighbour is then
				// marked changed.
				ItemStack extracted = candidate.m_41777_();
				extracted.m_41764_(1);
				candidate.m_41774_(1);
				container.m_6836_(slot, candidate.m_41619_() ? ItemStack.f_41583_ : candidate);
				container.m_6596_();
				return extracted;
			}
		}
		return ItemStack.f_41583_;
	}

	private ItemStack extractFromPhaseStorage(Level level, BlockPos pos, ItemStack needed) {
		BlockPos corePos = PhaseStorageCoreBlockEntity.findNearestCore(level, pos, CORE_RANGE);
		if (corePos == null) {
			return ItemStack.f_41583_;
		}

		// The found position may no longer hold a core, and then nothing is extracted.
		if (!(level.m_7702_(corePos) instanceof PhaseStorageCoreBlockEntity core)) {
			return ItemStack.f_41583_;
		}

		return core.extractMatchingStoredItem(needed, 1);
	}

	private void pushOutputToPhaseStorage(Level level, BlockPos pos) {
		ItemStack output = items.get(OUTPUT_SLOT);
		if (output.m_41619_()) {
			return;
		}

		BlockPos corePos = PhaseStorageCoreBlockEntity.findNearestCore(level, pos, CORE_RANGE);
		if (corePos == null) {
			return;
		}

		if (!(level.m_7702_(corePos) instanceof PhaseStorageCoreBlockEntity core)) {
			return;
		}

		// A copy is offered to the core, and whatever it cannot take stays in the output slot.
		ItemStack remainder = core.insertStoredItem(output.m_41777_());
		items.set(OUTPUT_SLOT, remainder);
		m_6596_();
	}

	public void dropStoredContents() {
		if (f_58857_ == null || f_58857_.f_46443_) {
			return;
		}
		for (ItemStack stack : items) {
			if (stack.m_41619_()) {
				continue;
			}
			// Copies are dropped, then clearing empties the originals along with templates and
			// progress.
			f_58857_.m_7967_(new ItemEntity(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, stack.m_41777_()));
		}
		m_6211_();
	}

	@Override
	public Component m_5446_() {
		return Component.m_237115_("block.atomcraft.phase_crafter");
	}

	@Override
	public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
		return new PhaseCrafterMenu(containerId, inventory, this, data);
	}

	@Override
	public int m_6643_() {
		return CONTAINER_SIZE;
	}

	@Override
	public boolean m_7983_() {
		for (ItemStack stack : items) {
			if (!stack.m_41619_()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public ItemStack m_8020_(int slot) {
		// An out-of-range slot returns an empty stack instead of throwing.
		if (slot < 0 || slot >= items.size()) {
			return ItemStack.f_41583_;
		}
		return items.get(slot);
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		ItemStack result = ContainerHelper.m_18969_(items, slot, amount);
		if (!result.m_41619_()) {
			// A partial removal keeps the template; it is cleared only once the grid slot is
			// empty.
			if (slot >= 0 && slot < GRID_SIZE && items.get(slot).m_41619_()) {
				templateItems.set(slot, ItemStack.f_41583_);
			}
			m_6596_();
			sendUpdate();
		}
		return result;
	}

	@Override
	public ItemStack m_8016_(int slot) {
		ItemStack result = ContainerHelper.m_18966_(items, slot);
		if (!result.m_41619_()) {
			// Removing a whole grid stack always clears its template.
			if (slot >= 0 && slot < GRID_SIZE) {
				templateItems.set(slot, ItemStack.f_41583_);
			}
			m_6596_();
			sendUpdate();
		}
		return result;
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		if (slot < 0 || slot >= items.size()) {
			return;
		}

		items.set(slot, stack);
		// Placing into a grid slot restarts progress and records a one-item template; clearing the
		// slot also clears the template.
		if (slot != OUTPUT_SLOT) {
			progress = 0;
			if (slot < GRID_SIZE) {
				templateItems.set(slot, stack.m_41619_() ? ItemStack.f_41583_ : stack.m_255036_(1));
			}
		}

		// The stored stack is the same object, so clamping here also clamps the slot's contents.
		if (stack.m_41613_() > m_6893_()) {
			stack.m_41764_(m_6893_());
		}

		m_6596_();
		sendUpdate();
	}

	@Override
	public boolean m_6542_(Player player) {
		return this.f_58857_ != null
				&& this.f_58857_.m_7702_(this.f_58858_) == this
				&& player.m_20275_(
						this.f_58858_.m_123341_() + 0.5D,
						this.f_58858_.m_123342_() + 0.5D,
						this.f_58858_.m_123343_() + 0.5D) <= 64.0D;
	}

	@Override
	public boolean m_7013_(int slot, ItemStack stack) {
		// Only grid slots accept items through this check; the output slot is excluded.
		return slot >= 0 && slot < GRID_SIZE;
	}

	@Override
	public void m_6211_() {
		items.clear();
		templateItems.clear();
		progress = 0;
		m_6596_();
		sendUpdate();
	}

	@Override
	public int m_6893_() {
		return 64;
	}

	public int getProgressScaled() {
		// Maps progress onto 0 to 24; for example, 50 of 100 gives 12.
		return (progress * 24) / CRAFT_TIME;
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		ContainerHelper.m_18973_(tag, items);
		CompoundTag templates = new CompoundTag();
		// Templates go under their own nested tag, so their slot entries do not collide with the
		// items entries at the top level.
		ContainerHelper.m_18973_(templates, templateItems);
		tag.m_128365_("TemplateItems", templates);
		tag.m_128405_("Progress", progress);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		// Slots missing from the tag are empty, so both lists are cleared first.
		items.clear();
		templateItems.clear();
		ContainerHelper.m_18980_(tag, items);
		ContainerHelper.m_18980_(tag.m_128469_("TemplateItems"), templateItems);
		// A tag without Progress reads as 0.
		progress = tag.m_128451_("Progress");
	}

	@Override
	public CompoundTag m_5995_() {
		// The update tag carries the full saved data, so clients see the same grid, templates and
		// progress.
		return m_187482_();
	}

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	private void sendUpdate() {
		if (f_58857_ != null && !f_58857_.f_46443_) {
			BlockState state = m_58900_();
			f_58857_.m_7260_(f_58858_, state, state, 3);
		}
	}

	@Override
	public Packet m_58483_() {
		return getUpdatePacket();
	}

	private static class DummyMenu extends AbstractContainerMenu {
		protected DummyMenu() {
			// A null menu type and id -1 are used, because this menu only hosts the crafting grid.
			super(null, -1);
		}

		@Override
		public ItemStack m_7648_(Player player, int index) {
			return ItemStack.f_41583_;
		}

		@Override
		public boolean m_6875_(Player player) {
			// No player is ever valid for the dummy menu.
			return false;
		}
	}
}
