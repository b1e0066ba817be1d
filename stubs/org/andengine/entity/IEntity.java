/* AndEngine stand-in (stubs/): what handlers and modifiers read and set on an entity. */
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getRotation();

	void setRotation(float pRotation);

	void setScale(float pScale);
}
