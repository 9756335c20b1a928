package unnamed;

import core.event.bus.api.types.EventHandler;

class StatusEventHandler extends EventHandler<Rotation>
  {
  final FlightAbility owner;

  StatusEventHandler( FlightAbility ability )
    {
    this.owner = ability;
    }

  @Override
  public void onEvent( Rotation event )
    {
    // Sends a release packet while an item is in use and the handler is not enabled
    if( this.owner.releasingItem = GameClient.getPlayer().isUsingItem() && !Client.getInstance().modules.get( InteractionHandler.class ).enabled )
      {
      GameClient.sendPacket( new DiggingPacket( DiggingAction.RELEASE, BlockPos.ORIGIN, Direction2.DOWN ) );
      }
    }
  }
