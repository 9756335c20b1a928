package unnamed;

import client.event.bus.listener.api.EventListener;

class StatusEventHandler extends EventListener<Rotation>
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
    if( this.owner.flying = Game.getPlayer().isUsingItem() && !Client.getInstance().modules.get( InteractionHandler.class ).enabled )
      {
      Game.sendPacket( new DiggingPacket( DiggingAction.RELEASE, BlockPos.ORIGIN, Direction2.DOWN ) );
      }
    }
  }
